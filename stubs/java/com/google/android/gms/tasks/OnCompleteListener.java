/*
 * Stand-in for the Google Play services Tasks API: called once a task is complete.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
