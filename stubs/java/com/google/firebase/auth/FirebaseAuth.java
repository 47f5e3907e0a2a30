/*
 * Stand-in for Firebase Authentication: every email and password sign-in succeeds (its task
 * completes successfully; listeners run on the main looper) and remembers the email until signOut.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private String email;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void signOut() {
        email = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        this.email = email;
        return new Task<>(null);
    }
}
