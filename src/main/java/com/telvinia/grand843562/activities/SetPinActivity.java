/*
 * Lets the user add, change or remove a PIN kept under the pin key in shared preferences. onCreate
 * sets the saved language and relabels the two input fields. With no saved PIN they take a new PIN
 * and its confirmation; otherwise they take the current PIN and the new one. OnSetPin checks the
 * fields against the saved value and writes the result. OnRemovePin opens a dialog that clears the
 * PIN once the current one is entered. Every navigation method, including a successful save,
 * starts MainActivity with a to extra and finishes this screen.
 */
package com.telvinia.grand843562.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.fragments.CountrySelectionCountryDialogFragment;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SetPinActivity extends AppCompatActivity {
    @BindView(R.id.pin)
    EditText pin;
    @BindView(R.id.confirm_pin)
    EditText confirmPin;
    @BindView(R.id.remove_pin)
    TextView removePin;
    @BindView(R.id.set_pin)
    TextView setPin;
    @BindView(R.id.count_badge)
    TextView notificationCount;
    CountrySelectionCountryDialogFragment countrySelectionDialogFragment;
    /**
     * Opened once in onCreate and read again on each click, so every check sees the latest
     * committed PIN.
     */
    SharedPreferences sharedPreferences;
    String PIN = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pin);
        ButterKnife.bind(this);
        sharedPreferences = this.getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        String languageToLoad = sharedPreferences.getString("selected_language", "english").substring(0, 2);
        //SET THE LANGUAGE
        Locale myLocale = new Locale(languageToLoad);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        // A saved value of three or more characters counts as an existing PIN: the fields are
        // relabelled for old and new PIN and remove stays visible. Otherwise the remove option is
        // hidden.
        if(sharedPreferences.getString("pin", "").length()>=3){
            pin.setHint(getString(R.string.oldPIN));
            confirmPin.setHint(getString(R.string.newPin));
            setPin.setText(getString(R.string.ch_pin));
        }else {
            removePin.setVisibility(View.GONE);
        }
        // The badge is hidden for the string "0" or a missing count; otherwise it shows the stored
        // text.
        if (sharedPreferences.getString("notification_count", "0").equals("0")) {
            notificationCount.setVisibility(View.GONE);

        } else {
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(sharedPreferences.getString("notification_count", ""));
        }
    }

    //SET PIN BUTTON CLICK
    @OnClick(R.id.set_pin)
    void OnSetPin() {
        //GET PIN
        String pinNumber = pin.getText().toString().trim();
        // Both inputs are trimmed, so surrounding spaces count toward neither length nor matching.
        String confirmPinNumber = confirmPin.getText().toString().trim();
        //VERIFY IF THE USER ALREADY HAS A PIN
        String savedPin = sharedPreferences.getString("pin", "");
        // With no PIN saved, the new PIN needs at least four characters and must equal its
        // confirmation. "1234"/"1234" is saved. "123"/"123" and "12"/"1234" both give the
        // four-digit message, because length is checked before matching. "1234"/"1235" gives the
        // mismatch message.
        if(savedPin.length() < 3){
            //USER HAS NO PIN SET YET
            if(!(pinNumber.isEmpty()) && !(confirmPinNumber.isEmpty()) && (pinNumber.equals(confirmPinNumber)) && (pinNumber.length() > 3)){
                //PINS ARE MATCHING - SAVE IT
                sharedPreferences.edit().putString("pin", pinNumber).commit();
                Toast.makeText(this, getString(R.string.pin_added_succesfully), Toast.LENGTH_SHORT).show();
                // The write above uses commit, which stores the value before this navigation to
                // the settings section starts.
                onBackPressed();
            }else if(!(pinNumber.isEmpty()) && !(confirmPinNumber.isEmpty())){
                //INPUTS WERE NOT EMPTY BUT DIDNT SATISFY THE CONDITIONS ABOVE
                if(pinNumber.length() <= 3){
                    //PIN CANNOT BE LESS THAN 4 DIGITS
                    Toast.makeText(this, getString(R.string.pin_4digits), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, getString(R.string.pins_mismatch), Toast.LENGTH_SHORT).show();
                }
            }else{
                //ANY OR BOTH INPUTS ARE EMPTY
                Toast.makeText(this, getString(R.string.enter_pin), Toast.LENGTH_SHORT).show();
            }
        }else{
            //USER HAS A PIN SAVED ALREADY
            if(!(pinNumber.isEmpty()) && !(confirmPinNumber.isEmpty()) && (pinNumber.equals(sharedPreferences.getString("pin", ""))) && (confirmPinNumber.length() > 3)){
                //CURRENT PIN IS CORRECT - SAVE THE NEW ONE
                sharedPreferences.edit().putString("pin", confirmPinNumber).commit();
                // In this branch the first field is the current PIN and the confirmation field
                // carries the new PIN, which replaces the saved one.
                Toast.makeText(this, getString(R.string.pin_added_succesfully), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }else {
                // Any failure where the first field differs from the saved PIN, an empty field
                // included, is reported as a wrong current PIN. When it matches, the new PIN was
                // empty or under four characters. E.g. saved "1234" with "1234" and "98" entered
                // gives the four-digit message.
                if(!(pinNumber.equals(sharedPreferences.getString("pin", "")))){
                    Toast.makeText(this, getString(R.string.invalid_current_pin), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, getString(R.string.pin_4digits), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    //REMOVE PIN
    @OnClick(R.id.remove_pin)
    void OnRemovePin() {
        //SHOW THE FIELD TO ENTER THE PIN AND SUBMIT AND CANCEL BUTTONS
        showPinRemoveDialog();

    }

    //CANCEL SET PIN BUTTON CLICK
    @OnClick(R.id.menu_button)
    void onBack() {
        // Returns to MainActivity's settings section. onBackPressed does the same, so the menu
        // button and the system back key behave alike.
        Intent intent = new Intent(SetPinActivity.this, MainActivity.class);
        intent.putExtra("to", "settings");
        SetPinActivity.this.startActivity(intent);
        SetPinActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SetPinActivity.this, MainActivity.class);
        intent.putExtra("to", "settings");
        SetPinActivity.this.startActivity(intent);
        SetPinActivity.this.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.img_home)
    void onHome() {
        Intent intent = new Intent(SetPinActivity.this, MainActivity.class);
        intent.putExtra("to", "home");
        SetPinActivity.this.startActivity(intent);
        SetPinActivity.this.finish();
    }

    @OnClick(R.id.img_notification)
    void onNotifications() {
        Intent intent = new Intent(SetPinActivity.this, MainActivity.class);
        intent.putExtra("to", "notification");
        SetPinActivity.this.startActivity(intent);
        SetPinActivity.this.finish();
    }

    @OnClick(R.id.img_contact_us)
    void onContactUs() {
        Intent intent = new Intent(SetPinActivity.this, MainActivity.class);
        intent.putExtra("to", "contact");
        SetPinActivity.this.startActivity(intent);
        SetPinActivity.this.finish();
    }

    private void showPinRemoveDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(SetPinActivity.this);
        dialog.setContentView(R.layout.dialog_enter_pin);
        dialog.show();
        // set the custom dialog components - text, image and button
        final EditText etPin = (EditText) dialog.findViewById(R.id.et_pin);
        Button submit = (Button) dialog.findViewById(R.id.submit);
        ImageView close = (ImageView) dialog.findViewById(R.id.cancel);
        submit.setText(getString(R.string.remove_pin));
        etPin.setHint(getString(R.string.current_pin));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GET THE PIN ENTERED
                String pin = etPin.getText().toString();
                // The entered text is not trimmed, unlike the fields in OnSetPin, so it has to
                // match the saved value exactly.
                if (!(pin.isEmpty())){
                    if(pin.equals(sharedPreferences.getString("pin", ""))){
                        //REMOVE THE PIN AND DISPLAY A MESSAGE
                        sharedPreferences.edit().putString("pin", "").commit();
                        // Writing an empty string leaves a saved length of 0, which onCreate and
                        // OnSetPin treat as no PIN.
                        showMesage(getString(R.string.PIN_removed));
                        // The dialog is dismissed before onBack finishes the activity. On a wrong
                        // or empty PIN it stays open for another try.
                        dialog.dismiss();
                        onBack();
                    }else{
                        showMesage(getString(R.string.incorrect_PIN));
                    }
                }else{
                    showMesage(getString(R.string.please_enter_pin));
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the saved PIN is left unchanged.
                dialog.dismiss();
            }
        });
    }

    void showMesage(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
