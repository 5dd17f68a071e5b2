/*
 * Stand-in for Firebase Auth's FirebaseUser, part of the phone sign-in stand-in: Firebase phone
 * sign-in is an outside service that can't be had here. The app only asks for the signed-in user,
 * so it has no members.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
