/*
 * Takes the user's phone number, checks that it matches the number stored for the card, and builds
 * an international number that is passed to OTPActivityNew.sendAuth. The dial code starts from
 * shared preferences and can be changed through a country dialog. onSelection, called with the
 * chosen region, dismisses that dialog and updates the dial code and its label.
 */
package com.telvinia.grand843562.fragments;

import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.OTPActivityNew;
import com.telvinia.grand843562.domain.Region;

public class EnterPhoneNumberFragment extends Fragment {

    @BindView(R.id.drop_down)
    AppCompatTextView countryCode;
    private Unbinder unbinder;
    SharedPreferences sharedPreferences;
    /**
     * "0" means no dial code is known. The code then sends the entered digits with a "+" prefix.
     */
    String dialCode = "0";
    @BindView(R.id.mobile_number_given)
    EditText mobileNumber;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.relative_layout)
    RelativeLayout view;
    CountrySelectionCountryDialogFragment countrySelectionDialogFragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_enter_phone_number, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        // The label reads as the region code, a space, and the phone code in parentheses.
        countryCode.setText(sharedPreferences.getString("region_code", "") + " " + "(" + sharedPreferences.getString("phone_code", "") + ")");
        dialCode = sharedPreferences.getString("phone_code", "0");
        return view;
    }

    @OnClick(R.id.send)
    public void onNext() {
        String enteredPhoneNumber = mobileNumber.getText().toString().trim();
        String registeredNumber = sharedPreferences.getString("phone_number_from_card", "");

        // Any entry shorter than 8 characters is rejected, and that includes an empty entry.
        if (enteredPhoneNumber.isEmpty() || enteredPhoneNumber.length() < 8) {
            Snackbar.make(view, getActivity().getString(R.string.invalid_phone), Snackbar.LENGTH_SHORT).show();
        } else {

            // Drops one leading zero, so "0123456789" becomes "123456789".
            if (String.valueOf(enteredPhoneNumber.charAt(0)).equals("0")) {
                enteredPhoneNumber = enteredPhoneNumber.substring(1, enteredPhoneNumber.length());
            }

            // A number that already holds a country code makes the combined length 15 or more, so
            // it is rejected. For example, 12 digits plus "+44" gives 15.
            if ((enteredPhoneNumber + dialCode).length() >= 15) {
                Snackbar.make(view, getActivity().getString(R.string.no_need_of_country_code), Snackbar.LENGTH_SHORT).show();
            } else {

                String enteredNumberTrimmedTolenghOfRegistered = registeredNumber;
                // Keeps as many trailing digits of the registered number as were entered. A
                // 12-digit registered number and a 10-digit entry give a difference of 2, so the
                // last 10 digits are kept. A registered number that is no longer than the entry is
                // kept whole.
                if (registeredNumber.length() > enteredPhoneNumber.length()) {
                    int difference = registeredNumber.length() - enteredPhoneNumber.length();
                    enteredNumberTrimmedTolenghOfRegistered = registeredNumber.substring(difference, registeredNumber.length());
                }

                // The entry must contain that trailing part of the registered number, otherwise a
                // mismatch message is shown.
                if (enteredPhoneNumber.contains(enteredNumberTrimmedTolenghOfRegistered)) {
                    // The number sent is built from the registered digits, not from the typed
                    // ones.
                    String mobNumberToSendOTP = enteredNumberTrimmedTolenghOfRegistered;
                    if (dialCode.equals("0")) {
                        mobNumberToSendOTP = enteredPhoneNumber;
                        if (!mobNumberToSendOTP.contains("+")) {
                            mobNumberToSendOTP = "+" + mobNumberToSendOTP;
                        }
                    } else {
                        if (!dialCode.equals("0")) {
                            // The dial code is compared without its first character, so "+44" is
                            // checked as "44". "1234567890" therefore becomes "+441234567890",
                            // while a number that already starts with 44 is left as it is.
                            if (!mobNumberToSendOTP.startsWith(dialCode.substring(1, dialCode.length()))) {
                                mobNumberToSendOTP = dialCode + mobNumberToSendOTP;
                            }
                        }
                    }
                    // Makes sure the number starts with "+" before it is sent.
                    if (!mobNumberToSendOTP.contains("+")) {
                        mobNumberToSendOTP = "+" + mobNumberToSendOTP;
                    }
                    ((OTPActivityNew) getActivity()).sendAuth(mobNumberToSendOTP);
                } else {
                    Snackbar.make(view, getActivity().getString(R.string.phn_mismatch), Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    @OnClick(R.id.drop_down)
    void onCountryCodeClick(){
        // Uses the platform fragment manager, because the dialog extends
        // android.app.DialogFragment, while this class is a support fragment.
        FragmentManager fm = getActivity().getFragmentManager();
        // Kept in a field so that onSelection can dismiss it. onSelection therefore needs this
        // method to have run first.
        countrySelectionDialogFragment = new CountrySelectionCountryDialogFragment();
        countrySelectionDialogFragment.show(fm, "ghf");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.imgback)
    void onBack(){
        getActivity().onBackPressed();
    }

    public void onSelection(Region region) {
        countrySelectionDialogFragment.dismiss();
        // The new dial code replaces the one from preferences for the next onNext.
        dialCode = region.getPhoneCode();
        countryCode.setText(region.getRegionCode() + " (" + dialCode + ")");
    }
}
