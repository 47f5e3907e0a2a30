/*
 * Stand-in for the GCM client library's base service: an IntentService that hands each push
 * intent to one callback. Action com.google.android.c2dm.intent.RECEIVE with extra message_type
 * "deleted_messages" goes to onDeletedMessages with the int extra "total"; any other RECEIVE goes to
 * onMessage. Action com.google.android.c2dm.intent.REGISTRATION goes to onRegistered with the extra
 * registration_id, else to onUnregistered with the extra unregistered, else to onError with the
 * extra error.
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
    protected abstract void onDeletedMessages(Context context, int total);

    /** A message arrived; its data are the intent's extras. */
    protected abstract void onMessage(Context context, Intent intent);

    /** A recoverable error; true lets the caller retry. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    /** The device was registered. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** The device was unregistered. */
    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDeletedMessages(context, intent.getIntExtra("total", 0));
            } else {
                onMessage(context, intent);
            }
        } else if (ACTION_REGISTRATION.equals(action)) {
            if (intent.getStringExtra("registration_id") != null) {
                onRegistered(context, intent.getStringExtra("registration_id"));
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(context, intent.getStringExtra("unregistered"));
            } else if (intent.getStringExtra("error") != null) {
                onError(context, intent.getStringExtra("error"));
            }
        }
    }
}
