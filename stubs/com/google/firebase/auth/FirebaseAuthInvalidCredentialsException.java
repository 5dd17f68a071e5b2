/*
 * Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException, part of the phone sign-in
 * stand-in: Firebase phone sign-in is an outside service that can't be had here. It reports a
 * malformed phone number or a wrong code.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
