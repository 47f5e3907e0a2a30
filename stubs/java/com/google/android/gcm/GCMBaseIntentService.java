/*
 * Stand-in for the GCM client library's base service: an IntentService that hands each push
 * intent to one callback. Action com.google.android.c2dm.intent.RECEIVE with extra message_type
 * "deleted_messages" goes to a(Context, int) with the int extra "total"; any other RECEIVE goes to
 * a(Context, Intent). Action com.google.android.c2dm.intent.REGISTRATION goes to b with the extra
 * registration_id, else to c with the extra unregistered, else to onError with the extra error.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    /** Messages were deleted on the server; total is how many. */
    protected abstract void a(Context context, int total);

    /** A message arrived; its data are the intent's extras. */
    protected abstract void a(Context context, Intent intent);

    /** A recoverable error; true lets the caller retry. */
    protected boolean a(Context context, String errorId) {
        return true;
    }

    /** The device was registered. */
    protected abstract void b(Context context, String registrationId);

    /** The device was unregistered. */
    protected abstract void c(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                a(context, intent.getIntExtra("total", 0));
            } else {
                a(context, intent);
            }
        } else if (ACTION_REGISTRATION.equals(action)) {
            if (intent.getStringExtra("registration_id") != null) {
                b(context, intent.getStringExtra("registration_id"));
            } else if (intent.getStringExtra("unregistered") != null) {
                c(context, intent.getStringExtra("unregistered"));
            } else if (intent.getStringExtra("error") != null) {
                onError(context, intent.getStringExtra("error"));
            }
        }
    }
}
