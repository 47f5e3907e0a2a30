/*
 * Stand-in for the Google Play services Tasks API: a task that is already complete, successfully
 * unless it holds an exception. Each listener is called on the main looper.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final Exception exception;

    /** A complete task; it failed with the given exception, or succeeded when that is null. */
    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
