/*
 * Stand-in for Firebase Auth's AuthResult, part of the phone sign-in stand-in: Firebase phone
 * sign-in is an outside service that can't be had here.
 */
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
