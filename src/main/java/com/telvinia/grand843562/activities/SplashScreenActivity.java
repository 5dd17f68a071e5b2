/*
 * Shows a raw intro video while it queues a version check and three data requests for locations,
 * regions and geofences, then checks location permission and providers once the video ends. Each
 * network reply and each user answer sets one of six boolean flags and calls handleServiceResults,
 * which opens the next screen only when all six are true. For each data set, a full download is
 * queued when the local database holds no rows, and an ETag check is queued otherwise. A full
 * reply stores its new ETag in shared preferences and its rows in the database. The stored
 * language preference is applied to the app's resource locale during onCreate.
 */
package com.telvinia.grand843562.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.interfaces.GetGeofenceDetailsCallback;
import com.telvinia.grand843562.interfaces.GetLocationCallback;
import com.telvinia.grand843562.interfaces.GetRegionsCallback;
import com.telvinia.grand843562.interfaces.GetVersionCallback;
import com.telvinia.grand843562.utilities.PublicValues;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Locale;

public class SplashScreenActivity extends AppCompatActivity implements GetVersionCallback, GetRegionsCallback, GetLocationCallback, GetGeofenceDetailsCallback {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the location answer.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 200;
    AlertDialog.Builder builder;
    LocationManager locationManager;
    public boolean locationsLoaded = false;

    public final int PERMISSIONS_REQUEST_LOCATION = 11;
    AlertDialog alert;
    @BindView(R.id.videoView)
    VideoView videoView;
    private SharedPreferences sharedPreferences;
    private View view;
    /**
     * Gate flags read by handleServiceResults; this class only ever sets them to true and never
     * resets them.
     */
    private boolean videoCompleted = false;
    /**
     * Starts true, so the version reply never holds back navigation; the no-update path in
     * onGetVersionCallbackSuccess only sets it again.
     */
    private boolean versionServiceCompleted = true;
    private boolean regionsLoaded = false;
    private boolean geofencesLoaded = false;
    private DataBaseHandler dataBaseHandler;
    /**
     * Set when a location provider is on, and also when the user cancels a dialog or the
     * permission is denied for good, so it means the location step is over, not that location is
     * available.
     */
    private boolean locationOK = false;

    /**
     * Builds the locale from the first two characters of the stored language name: with no stored
     * value, "english" gives "en". substring(0, 2) needs a stored value at least two characters
     * long. The locale is written both as the JVM default and into the app Resources
     * configuration.
     */
    private void setLocale() {
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash_screen);
        // Binding must follow setContentView so that videoView is found in the inflated layout.
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        // Runs after setContentView, so views already inflated keep the text they resolved at
        // inflation; only later lookups use the new locale.
        setLocale();

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        dataBaseHandler = new DataBaseHandler(this);

        // Reset on every launch, then set only when the "notification" preference is false; a
        // missing key counts as enabled.
        PublicValues.BLOCK_NOTIFICATION = false;
        if (!sharedPreferences.getBoolean("notification", true)) {
            PublicValues.BLOCK_NOTIFICATION = true;
        }

        // This activity is the callback, so the reply arrives in onGetVersionCallbackSuccess or
        // onGetVersionCallbackFailed.
        ServiceRequests.getInstance(SplashScreenActivity.this).addToRequestQueue(CustomRequests.getVersion(PublicValues.GET_VERSION_URL, SplashScreenActivity.this), "get_version");

        // Full download when nothing is stored yet, otherwise only an ETag check
        if (dataBaseHandler.getAllLocations().size() <= 0)
            ServiceRequests.getInstance(SplashScreenActivity.this).addToRequestQueue(CustomRequests.getLocations(PublicValues.GET_ALL_LOCATIONS_JSON_URL, SplashScreenActivity.this, sharedPreferences.getString("locaions_e_tag", "0")).setShouldCache(false), "get_location");
        else
            ServiceRequests.getInstance(SplashScreenActivity.this).addToRequestQueue(CustomRequests.getEtag(PublicValues.GET_ALL_LOCATIONS_JSON_URL, SplashScreenActivity.this, "locations", sharedPreferences.getString("locaions_e_tag", "0")).setShouldCache(false), "get_location");

        // Regions follow the same full-or-ETag scheme, with "0" sent as the ETag when none is
        // stored; unlike the locations request, the cache setting is left unchanged here.
        if (dataBaseHandler.getAllRegions().size() <= 0)
            ServiceRequests.getInstance(SplashScreenActivity.this).addToRequestQueue(CustomRequests.getRegions(PublicValues.GET_REGIONS_JSON_URL, SplashScreenActivity.this, sharedPreferences.getString("regions_e_tag", "0")), "get_country");
        else
            ServiceRequests.getInstance(SplashScreenActivity.this).addToRequestQueue(CustomRequests.getEtag(PublicValues.GET_REGIONS_JSON_URL, SplashScreenActivity.this, "regions", sharedPreferences.getString("regions_e_tag", "0")), "get_country");
        // Geofences use the same scheme under the "geofence_e_tag" key.
        if (dataBaseHandler.getAllGeofences().size() <= 0)
            ServiceRequests.getInstance(SplashScreenActivity.this).addToRequestQueue(CustomRequests.getGeofenceDetails(PublicValues.GET_GEOFENCE_DETAILS, SplashScreenActivity.this, sharedPreferences.getString("geofence_e_tag", "0")), "get_geofence");
        else
            ServiceRequests.getInstance(SplashScreenActivity.this).addToRequestQueue(CustomRequests.getEtag(PublicValues.GET_GEOFENCE_DETAILS, SplashScreenActivity.this, "geofence", sharedPreferences.getString("geofence_e_tag", "0")), "get_geofence");

        // Points at the raw intro resource through an android.resource URI built from the package
        // name and resource id.
        Uri introVideo = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro);
        // A null controller means no playback controls are shown over the video.
        videoView.setMediaController(null);
        videoView.setVideoURI(introVideo);
        videoView.requestFocus();
        videoView.start();
        // Puts the video surface above the window so it is not hidden behind the layout.
        videoView.setZOrderOnTop(true);


        // The location checks start only when the video ends. Requests may finish earlier, but
        // navigation still waits until videoCompleted and locationOK are set.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoCompleted = true;
                if (!isLocationPermissionGranted()) {
                    requestPermission();
                } else {
                    checkLocation();
                }
                // If checkLocation has already moved on, the isFinishing check stops this second
                // call from starting another activity. If a dialog was shown instead, locationOK
                // is still false and nothing happens.
                handleServiceResults();
            }
        });

    }

    // Leaves the splash screen once every startup step has finished, and only once: replies that
    // come after it (the version reply, onPause) find it finishing.
    private void handleServiceResults() {
        if (videoCompleted && versionServiceCompleted && regionsLoaded && locationsLoaded && geofencesLoaded && locationOK && !isFinishing()) {

            Intent intent;
            // A missing "is_First_time" key counts as a first launch and leads to country
            // selection; this class never writes the key.
            if (sharedPreferences.getBoolean("is_First_time", true)) {
                intent = new Intent(SplashScreenActivity.this, CountrySelectionActivity.class);
            } else {
                intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                intent.putExtra("to", "home");
            }

            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onGetVersionCallbackSuccess(String androidAppLatestVersion) {
        try {
            sharedPreferences.edit().putInt("android_version", Integer.parseInt(androidAppLatestVersion)).commit();
            int currentAppVersion = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            if (currentAppVersion < Integer.parseInt(androidAppLatestVersion)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.update_title));
                builder.setMessage(getString(R.string.update_message));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.update_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent goToPlayStore = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(goToPlayStore);
                        dialog.dismiss();
                        // Finishing here stops the splash from going on to the next screen after
                        // the user has been sent to the store.
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                versionServiceCompleted = true;
                handleServiceResults();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetVersionCallbackFailed(String errorMessage, int errorCode) {
        // Error code 1 shows the localized network message, and any other code shows the server's
        // message as given. The version flag is left as it is.
        if (errorCode == 1) {
            Toast.makeText(SplashScreenActivity.this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SplashScreenActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetRegionsCallbackSuccess() {
        regionsLoaded = true;
        handleServiceResults();
    }

    @Override
    public void onGetRegionsCallbackSuccess(ArrayList<Region> regions, String newEtag) {
        sharedPreferences.edit().putString("regions_e_tag", newEtag).commit();
        dataBaseHandler.addAllRegions(PublicValues.regions);
        regionsLoaded = true;
        handleServiceResults();
    }

    @Override
    public void onGetRegionsCallbackFailed(String errorMessage, int errorCode) {
        // A failure still counts as loaded when rows are already stored. With none stored, only a
        // toast is shown and the splash stays open.
        if (dataBaseHandler.getAllRegions().size() > 0) {
            regionsLoaded = true;
            handleServiceResults();
        } else if (errorCode == 1) {
            Toast.makeText(SplashScreenActivity.this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SplashScreenActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the LocationManager lazily and treats location as ready when either the GPS or the
     * network provider is on. With both off, it shows the settings dialog and leaves locationOK
     * false until the user answers.
     */
    private void checkLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showAlert();
        } else {
            locationOK = true;
            handleServiceResults();
        }
    }


    /**
     * The positive button opens the system location settings with request code 100, and the result
     * returns through onActivityResult. The cancel button sets locationOK so the splash continues
     * without location.
     */
    private void showAlert() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Enable_LocationDomain))
                .setMessage(getString(R.string.Location_On_Off))
                .setPositiveButton(getString(R.string.LocationDomain_Settings),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Intent myIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(myIntent, 100);
                            }
                        }).setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        locationOK = true;
                        handleServiceResults();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Checks the gates once more before the pause, so if every flag is already set, navigation
     * starts here.
     */
    @Override
    public void onPause() {
        handleServiceResults();
        super.onPause();
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, and it is the same permission that requestPermission
     * asks for.
     */
    private boolean isLocationPermissionGranted() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
    }

    /**
     * Only a single granted result counts as granted. After a denial where a rationale may be
     * shown, the user is asked once more through showMessageOKCancel; otherwise the splash goes on
     * without the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {

            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocation();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showMessageOKCancel(getString(R.string.location_needed), new DialogInterface.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK repeats the same request, so the user's new answer comes back
                                // through this method again.
                                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                            }
                        });
                    } else {
                        // Denied for good: no rationale to show, so continue without it.
                        locationOK = true;
                        handleServiceResults();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The OK listener is supplied by the caller, while cancel always gives up on the permission
     * and lets the splash continue.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        locationOK = true;
                        handleServiceResults();
                    }
                })
                .show();
    }


    /**
     * Any returned result, not only code 100, sets both locationOK and videoCompleted and tries to
     * leave; the provider state is not checked again.
     */
    @Override
    @SuppressLint("MissingPermission")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        locationOK = true;
        videoCompleted = true;
        handleServiceResults();
    }

    @Override
    public void onGetLocationCallbackSuccess(ArrayList<LocationDomain> locations, String etag) {
        // The new ETag is committed before the rows are saved, and the next launch sends it on its
        // ETag check.
        sharedPreferences.edit().putString("locaions_e_tag", etag).commit();
        dataBaseHandler.addAllLocations(locations);
        locationsLoaded = true;
        handleServiceResults();
    }

    @Override
    public void onGetLocationCallbackSuccess() {
        locationsLoaded = true;
        handleServiceResults();
    }

    @Override
    public void onGetLocationCallbackFailed(String errorMessage, int errorCode) {
        if (dataBaseHandler.getAllLocations().size() > 0) {
            locationsLoaded = true;
            handleServiceResults();
        }

    }

    @Override
    public void onGetGeofenceDetailsCallbackSuccess(ArrayList<GeofenceDomain> geofenceDomainArrayList, String etag) {
        // The flag is set before storing, but handleServiceResults is called only after the ETag
        // and rows are saved.
        geofencesLoaded = true;
        sharedPreferences.edit().putString("geofence_e_tag", etag).commit();
        dataBaseHandler.addAllGeofences(geofenceDomainArrayList);
        handleServiceResults();
    }

    @Override
    public void onGetGeofenceDetailsCallbackSuccess() {
        geofencesLoaded = true;
        handleServiceResults();
    }

    @Override
    public void onGetGeofenceDetailsCallbackFailed(String errorMessage, int errorCode) {
        // With no stored geofences, error code 1 shows the network toast and other codes show
        // nothing, so the flag stays false.
        if (dataBaseHandler.getAllGeofences().size() > 0) {
            geofencesLoaded = true;
            handleServiceResults();
        } else if (errorCode == 1) {
            Toast.makeText(SplashScreenActivity.this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        }
    }
}
