/*
 * Lets the user pick a country and a language before entering the app, saving both to shared
 * preferences, and records the device's last known coordinates. Choices come back from dialog
 * fragments through the two onSelection callbacks, and a language choice recreates the activity so
 * that onCreate reapplies the locale. A Google API client is connected in onStart only while no
 * latitude is stored. onConnected saves the last location or starts updates, onPause stops updates
 * and onStop disconnects. explore opens MainActivity once both choices exist and clears the
 * first-time flag, after which onResume closes this screen on return.
 */
package com.telvinia.grand843562.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.Language;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.fragments.CountrySelectionCountryDialogFragment;
import com.telvinia.grand843562.fragments.LanguageSelectionDialogFragment;
import com.telvinia.grand843562.interfaces.CountryDialogCallback;
import com.telvinia.grand843562.interfaces.LanguageDialogCallback;
import com.telvinia.grand843562.utilities.PublicValues;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CountrySelectionActivity extends AppCompatActivity implements CountryDialogCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, LanguageDialogCallback {
    @BindView(R.id.country_name)
    TextView countryName;
    @BindView(R.id.img_country_flag)
    RoundedImageView flagImage;
    CountrySelectionCountryDialogFragment countrySelectionDialogFragment;
    LanguageSelectionDialogFragment languageSelectionDialogFragment;
    @BindView(R.id.img_language_flag)
    RoundedImageView languageImage;

    @BindView(R.id.txt_language)
    TextView languageName;

    SharedPreferences sharedPreferences;

    private GoogleApiClient mGoogleApiClient;
    private Location mLocation;
    LocationManager locationManager;
    private LocationRequest mLocationRequest;

    /**
     * Location request intervals in milliseconds: 10 s normally and 2 s at the fastest.
     */
    private long UPDATE_INTERVAL = 10000;
    private long FASTEST_INTERVAL = 2000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);


        // The locale is applied before setContentView so the inflated layout uses strings for the
        // saved language; the first two letters of the name serve as the code, so "english" gives
        // "en".
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        android.content.res.Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        setContentView(R.layout.activity_initial_country_selection);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);

        // The client is only built here; onStart decides whether to connect it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The labels fall back to the prompt strings when nothing has been chosen yet, and the
        // language label is shown upper-case.
        countryName.setText(sharedPreferences.getString("selected_country_name", getString(R.string.SELECT_REGION)));
        languageName.setText(sharedPreferences.getString("selected_language", getString(R.string.SELECT_LANGUAGE)).toUpperCase());
        // The flag URL is the base URL plus the saved file name, or a single space when none is
        // saved; the language flag is a drawable id with a default of 1.
        Glide.with(getApplicationContext()).load(PublicValues.FLAG_IMAGE_BASE_URL+sharedPreferences.getString("flag_image"," ")).into(flagImage);
        Glide.with(this).load(sharedPreferences.getInt("language_flag", 1)).into(languageImage);

    }

    @OnClick(R.id.textView12)
    void onSelectCountry() {
        showCountryDialog();
    }

    @OnClick(R.id.textView11)
    void onSelectLanguage() {
        showLanguageDialog();
    }

    /**
     * Keeps the fragment in a field so onSelection can dismiss it; "lang" is the fragment tag.
     */
    private void showLanguageDialog() {
        FragmentManager fm = getFragmentManager();
        languageSelectionDialogFragment = new LanguageSelectionDialogFragment();
        languageSelectionDialogFragment.show(fm, "lang");
    }

    /**
     * Keeps the fragment in a field so the region onSelection can dismiss it; "reg" is the
     * fragment tag.
     */
    private void showCountryDialog() {
        FragmentManager fm = getFragmentManager();
        countrySelectionDialogFragment = new CountrySelectionCountryDialogFragment();
        countrySelectionDialogFragment.show(fm, "reg");


    }

    /**
     * Acts only while a country dialog reference exists. It saves each region field with its own
     * commit, then updates the label and the flag image.
     */
    @Override
    public void onSelection(Region region) {
        if (countrySelectionDialogFragment != null) {
            countrySelectionDialogFragment.dismiss();
            sharedPreferences.edit().putString("selected_country_name", region.getRegionName()).commit();
            sharedPreferences.edit().putString("selected_region_id", region.getRegionId()).commit();
            sharedPreferences.edit().putString("selected_currency", region.getCurrency()).commit();
            sharedPreferences.edit().putString("phone_code", region.getPhoneCode()).commit();
            sharedPreferences.edit().putString("region_code", region.getRegionCode()).commit();
            sharedPreferences.edit().putString("selected_currency", region.getCurrency()).commit();
            sharedPreferences.edit().putString("flag_image", region.getFlagImage()).commit();
            countryName.setText(region.getRegionName());
            Glide.with(this).load(PublicValues.FLAG_IMAGE_BASE_URL+region.getFlagImage()).into(flagImage);

        }
    }

    /**
     * Proceeds only when both a country name and a language are stored. is_First_time=false is
     * committed first, so onResume will close this screen if it comes back to the front.
     */
    @OnClick(R.id.textView10)
    public void explore() {
        if (!sharedPreferences.getString("selected_country_name", "").equals("") && !sharedPreferences.getString("selected_language", "").equals("")) {
            sharedPreferences.edit().putBoolean("is_First_time", false).commit();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("to","home");
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, getString(R.string.select_language_religion), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Reads the last known fix. If there is none, it starts updates; if there is one, it stores
     * latitude and longitude as strings.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);
        if (mLocation == null) {

            startLocationUpdates();
        }
        if (mLocation != null) {
            double latitude = mLocation.getLatitude();
            double longitude = mLocation.getLongitude();

            sharedPreferences.edit().putString("current_lat", String.valueOf(latitude)).commit();

            sharedPreferences.edit().putString("current_lon", String.valueOf(longitude)).commit();

        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("TAG", "Connection Suspended");
        mGoogleApiClient.connect();
    }

    /**
     * Updates are requested only when fine or coarse location is granted; without either, nothing
     * happens. The last location is read again after the request.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
// Request location updates
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects only while the stored latitude string has three or fewer characters, such as
        // when none is saved, so once coordinates are stored the client is not connected again.
        if (!(sharedPreferences.getString("current_lat", "").length() > 3)) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isConnected check is needed because onStart may have skipped connecting.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        // Stop location updates, but don't disconnect the GoogleApiClient object.
        if (mGoogleApiClient.isConnected()) {
            // Removing updates needs a connected client, hence the check above.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        super.onPause();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("TAG", "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {


    }

    protected void onResume() {
        super.onResume();
        // is_First_time is false after explore, so a later return here closes the activity instead
        // of showing the picker again.
        if (!sharedPreferences.getBoolean("is_First_time", true)) {
            finish();
        }
    }

    /**
     * Saves the language name and its flag drawable id, then recreate() reruns onCreate so the new
     * locale takes effect.
     */
    @Override
    public void onSelection(Language language) {
        if (languageSelectionDialogFragment != null) {
            languageSelectionDialogFragment.dismiss();
            sharedPreferences.edit().putString("selected_language", language.getName()).commit();
            sharedPreferences.edit().putInt("language_flag", language.getImage()).commit();
            languageName.setText(language.getName().toUpperCase());
            Glide.with(this).load(language.getImage()).into(languageImage);
            recreate();

        }
    }
    /**
     * Back closes this screen without opening another.
     */
    public void onBackPressed(){
        finish();
    }
}
