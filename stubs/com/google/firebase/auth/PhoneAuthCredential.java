/*
 * Stand-in for Firebase Auth's PhoneAuthCredential, part of the phone sign-in stand-in: Firebase
 * phone sign-in is an outside service that can't be had here. It pairs a verification id with the
 * code the user entered.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
