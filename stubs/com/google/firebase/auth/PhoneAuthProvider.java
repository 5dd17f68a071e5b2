/*
 * Stand-in for Firebase Auth's PhoneAuthProvider, part of the phone sign-in stand-in: Firebase phone
 * sign-in is an outside service that can't be had here, and no text message is sent. A well-formed
 * number ("+" and 7 to 15 digits) gets onCodeSent with a new verification id and a resending token;
 * any other number gets onVerificationFailed with FirebaseAuthInvalidCredentialsException. Both are
 * called on the main thread. The one code that sign-in accepts is ACCEPTED_CODE.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.FirebaseException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    public static final String ACCEPTED_CODE = "123456";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Set<String> sentVerificationIds = Collections.synchronizedSet(new HashSet<String>());

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static boolean wasSent(String verificationId) {
        return verificationId != null && sentVerificationIds.contains(verificationId);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{7,15}")) {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("The phone number is not valid."));
                    return;
                }
                String verificationId = UUID.randomUUID().toString();
                sentVerificationIds.add(verificationId);
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Parcelable, as the real token is, so a screen can keep it in its saved state. */
    public static class ForceResendingToken implements Parcelable {

        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel in) {
                return new ForceResendingToken();
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };

        ForceResendingToken() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
