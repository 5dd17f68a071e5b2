/*
 * Stand-in for Firebase's FirebaseTooManyRequestsException (com.google.firebase), part of the phone
 * sign-in stand-in: Firebase phone sign-in is an outside service that can't be had here.
 */
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
