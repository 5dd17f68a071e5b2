/*
 * Verifies a phone number with Firebase phone authentication, showing a number-entry fragment
 * first and swapping in a code-entry fragment once an SMS code is sent. sendAuth starts a request
 * whose outcome arrives through mCallbacks. onCodeSent stores the verification id and resend token
 * that verifyWithCode and reSendOTPCode later depend on, so a code must have been sent before
 * either is used. A successful sign-in, or instant or automatic verification, calls
 * onPhoneVerified, which stores a verified flag in shared preferences and opens MainActivity with
 * "to" set to "loyalty". The verification id, token and phone number survive recreation through
 * the saved instance state, and region choices from the country dialog are forwarded to the
 * number-entry fragment.
 */
package com.telvinia.grand843562.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.fragments.EnterPhoneNumberFragment;
import com.telvinia.grand843562.fragments.EnterPhoneVerificationCode;
import com.telvinia.grand843562.interfaces.CountryDialogCallback;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OTPActivityNew extends FragmentActivity implements CountryDialogCallback {

    /**
     * Id returned by onCodeSent and combined with the typed code in verifyWithCode; null until a
     * code has been sent or restored.
     */
    private String mVerificationId;
    /**
     * Token from onCodeSent that reSendOTPCode passes back so Firebase resends to the same number.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private SharedPreferences sharedPreferences;

    /**
     * Set by sendAuth and reused by reSendOTPCode; empty until a number has been submitted.
     */
    private String phoneNumber = "";
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Holds the code-entry fragment once shown, so reSendOTPCode can notify it; stays null while
     * the number screen is showing.
     */
    private Fragment fragment;
    /**
     * Shown when a request starts and dismissed on failure, when a code is sent, or after
     * verification.
     */
    private ProgressDialog progressDialog;
    private FirebaseAuth mAuth;
    private FragmentManager fragmentManager;

    private String UPDATE_PHONE_NUMBER = "update_phone_number";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_new);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        fragmentManager = getSupportFragmentManager();
        progressDialog = new ProgressDialog(this);

        // Same locale rule as the saved language: its first two letters become the code, e.g.
        // "english" gives "en".
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        // The commit runs immediately and allows state loss. The fragment is in place before any
        // verification callback, and nothing throws if state was already saved. A recreated screen
        // keeps its restored fragment and the sent code's verification id and resending token.
        if (savedInstanceState == null) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame, new EnterPhoneNumberFragment(), "phn")
                    .commitNowAllowingStateLoss();
        } else {
            mVerificationId = savedInstanceState.getString("verification_id");
            mResendToken = savedInstanceState.getParcelable("resend_token");
            phoneNumber = savedInstanceState.getString("phone_number", "");
            // Looking up the "verify" tag restores the reference reSendOTPCode needs; it is null
            // if the number screen was active when the state was saved.
            fragment = fragmentManager.findFragmentByTag("verify");
        }

        mAuth = FirebaseAuth.getInstance();
        // The callbacks must exist before sendAuth or a resend, because both hand them to
        // Firebase, and they are created here rather than per request so every request reports to
        // the same handlers.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {


            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                if(progressDialog!=null){
                    // The supplied credential is not used for a sign-in here; the number is marked
                    // verified directly and onPhoneVerified dismisses the dialog.
                    progressDialog.show();
                }
                onPhoneVerified();
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                // Failures of other exception types are only logged, with the dialog dismissed but
                // no message shown.
                Log.w("TAG", "onVerificationFailed", e);
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    Toast.makeText(getApplicationContext(), getString(R.string.invalid_number), Toast.LENGTH_SHORT).show();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    Toast.makeText(getApplicationContext(), getString(R.string.too_many_requests), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                getSharedPreferences("shared_preference_name", MODE_PRIVATE).edit().putLong("otp_send_time", Calendar.getInstance().getTimeInMillis()).commit();
                Log.d("TAG", "onCodeSent:" + verificationId);
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                mResendToken = token;
                // A new code-entry fragment is created on every send, including resends, and
                // tagged "verify" so onCreate can find it after recreation.
                fragment = new EnterPhoneVerificationCode();
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.content_frame, fragment, "verify")
                        .commitNowAllowingStateLoss();
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are read back in onCreate so a recreated screen can still verify or
        // resend the code already sent.
        outState.putString("verification_id", mVerificationId);
        outState.putParcelable("resend_token", mResendToken);
        outState.putString("phone_number", phoneNumber);
    }

    public void reSendOTPCode(){
        // Firebase answers a resend through the same callbacks, so onCodeSent later replaces the
        // id, token and fragment.
        resendVerificationCode(phoneNumber, mResendToken);
        // The current code-entry fragment is told right away, before Firebase has answered.
        if(fragment instanceof EnterPhoneVerificationCode){
            ((EnterPhoneVerificationCode) fragment).onOTPResend();
        }
    }

    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        // A 30-second timeout, and passing this activity ties the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 30, TimeUnit.SECONDS, this, mCallbacks,token);
    }

    public void sendAuth(String number) {
        // The number is kept so a later resend targets the same number without asking again.
        phoneNumber = number;
        if(progressDialog!=null){
            progressDialog.show();
        }
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,
                30,
                TimeUnit.SECONDS,
                this,
                mCallbacks
        );
    }

    public void verifyWithCode(String code) {
        if(progressDialog!=null){
            progressDialog.show();
        }
        // mVerificationId must already be set by onCodeSent or restored state; the code is paired
        // with it to build the credential.
        verifyPhoneNumberWithCode(mVerificationId, code);
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("TAG", "signInWithCredential:success");
                            // The signed-in user is fetched and discarded, and the Firebase
                            // session is ended at once, so only the success outcome matters; the
                            // app records verification in its own preferences instead.
                            task.getResult().getUser();
                            FirebaseAuth.getInstance().signOut();

                            onPhoneVerified();
                        } else {
                            // On failure every stored profile value is blanked to an empty string,
                            // each with its own synchronous commit.
                            sharedPreferences.edit().putString("name", "").commit();
                            sharedPreferences.edit().putString("card_number", "").commit();
                            sharedPreferences.edit().putString("points", "").commit();
                            sharedPreferences.edit().putString("cash_credit", "").commit();
                            sharedPreferences.edit().putString("cust_code", "").commit();
                            sharedPreferences.edit().putString("phone_number_from_card", "").commit();
                            sharedPreferences.edit().putString("region_id_from_card", "").commit();
                            sharedPreferences.edit().putString("region_name_from_card", "").commit();
                            sharedPreferences.edit().putString("profile_image", "").commit();
                            sharedPreferences.edit().putString("age", "").commit();
                            sharedPreferences.edit().putString("gender", "").commit();
                            sharedPreferences.edit().putString("nationality", "").commit();
                            sharedPreferences.edit().putString("dob", "").commit();
                            sharedPreferences.edit().putString("email", "").commit();
                            // Sign in failed, display a message
                            Log.w("TAG", "signInWithCredential:failure", task.getException());
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The same invalid-code message is shown for every failure cause.
                            Toast.makeText(getApplicationContext(), getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                        }
                    }
                });
    }

    private void onPhoneVerified() {
        Toast.makeText(OTPActivityNew.this, getString(R.string.verified_successfully), Toast.LENGTH_SHORT).show();
        // The flag is committed synchronously before MainActivity starts, so it is written before
        // the next screen opens.
        sharedPreferences.edit().putBoolean("phone_number_verified", true).commit();
        Intent intent = new Intent(OTPActivityNew.this, MainActivity.class);
        // The "loyalty" target differs from the "home" target used when the user backs out.
        intent.putExtra("to", "loyalty");
        startActivity(intent);
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        finish();

    }

    @Override
    public void onBackPressed() {
        // The default back handling is skipped; back always opens MainActivity at home and
        // finishes this screen, even from the code-entry step.
        Intent intent = new Intent(OTPActivityNew.this, MainActivity.class);
        intent.putExtra("to", "home");
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onSelection(Region region) {
        // Region choices go only to the fragment tagged "phn", and only while it is attached;
        // otherwise the selection is dropped.
        EnterPhoneNumberFragment enterPhoneNumberFragment = (EnterPhoneNumberFragment) fragmentManager.findFragmentByTag("phn");
        if(enterPhoneNumberFragment!=null && enterPhoneNumberFragment.isAdded()){
            enterPhoneNumberFragment.onSelection(region);
        }
    }
}
