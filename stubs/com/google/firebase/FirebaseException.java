/*
 * Stand-in for Firebase's FirebaseException (com.google.firebase), part of the phone sign-in
 * stand-in: Firebase phone sign-in is an outside service that can't be had here.
 */
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
