/*
 * Stand-in for Firebase Auth's FirebaseAuth, part of the phone sign-in stand-in: Firebase phone
 * sign-in is an outside service that can't be had here. Sign-in succeeds only for a verification
 * id that PhoneAuthProvider sent and its accepted code (PhoneAuthProvider.ACCEPTED_CODE), and fails
 * with FirebaseAuthInvalidCredentialsException otherwise. The tasks are the real play-services ones.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.wasSent(credential.verificationId)
                && PhoneAuthProvider.ACCEPTED_CODE.equals(credential.smsCode)) {
            return Tasks.forResult(new AuthResult(new FirebaseUser()));
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is not valid."));
    }

    public void signOut() {
    }
}
