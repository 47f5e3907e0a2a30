/*
 * Stand-in for the Firebase Realtime Database client: why a listener was cancelled. The in-memory
 * stand-in never cancels a listener, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
