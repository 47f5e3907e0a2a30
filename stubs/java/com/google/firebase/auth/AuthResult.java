/*
 * Stand-in for Firebase Authentication: the result type of a sign-in.
 */
package com.google.firebase.auth;

public class AuthResult {

    private AuthResult() {
    }
}
