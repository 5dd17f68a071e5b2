/*
 * Shows a thank-you screen after feedback and applies the saved language to the app's resources in
 * onCreate. Every exit route (the menu view, the back view, the close button and the system back
 * key) goes through onClose. onClose opens MainActivity with the extra "to" set to "home" and
 * finishes this screen.
 */
package com.telvinia.grand843562.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.grand843562.R;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FeedbackThankyouActivity extends AppCompatActivity {

    Fragment fragment;
    private FragmentManager fragmentManager;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_thank_you);
        ButterKnife.bind(this);
       fragmentManager = getSupportFragmentManager();

        // The first two characters of the saved language name become the locale code, so the
        // default "english" gives "en"; the stored value must therefore be at least two characters
        // long or substring throws.
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    /**
     * Menu and back views share the close button's handler so all exits behave the same.
     */
    @OnClick(R.id.menu)
    void onMenu() {
        onClose();
    }

    @OnClick(R.id.back)
    void onBack() {
        onClose();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.btn_close)
    void onClose(){

        Intent intent = new Intent(FeedbackThankyouActivity.this, MainActivity.class);
        intent.putExtra("to", "home");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then onClose still opens MainActivity so system back
        // also lands on the home target.
        super.onBackPressed();
        onClose();
    }

}
