/*
 * Lists the stores of the selected region from the local database, each tagged with its distance
 * from the saved current position and sorted nearest first, and filters that list through a search
 * box. The region id, position, language and notification count are all read from shared
 * preferences. Each search puts a new adapter over searchResults into the RecyclerView, and
 * clearing the text or pausing the activity puts one over the full list back in. The buttons and
 * the back key open MainActivity with a "to" extra naming a section and finish this screen.
 */
package com.telvinia.grand843562.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.StorePromotionListRecyclerAdapter;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class StorePromotionListActivity extends AppCompatActivity implements View.OnFocusChangeListener {
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.count_badge)
    TextView notificationCount;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.relative_layout1)
    RelativeLayout relativeLayout;
    /**
     * Replaced with a new instance on each search, reset or pause, rather than updated in place.
     */
    StorePromotionListRecyclerAdapter storePromotionListRecyclerAdapter;
    LinearLayoutManager linearLayoutManager;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    /**
     * Read as strings from preferences; a missing key gives an empty string.
     */
    String regionId, currentLat, currentLong;
    SharedPreferences sharedPreferences;
    /**
     * The full region list, filled once in onCreate; searchResults holds only the current matches.
     */
    ArrayList<LocationDomain> storesArrayList = new ArrayList<>();
    ArrayList<LocationDomain> searchResults = new ArrayList<>();
    DataBaseHandler dataBaseHandler;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_promotion_list);
        ButterKnife.bind(this);
        dataBaseHandler = new DataBaseHandler(this);
        fragmentManager = getSupportFragmentManager();
        progressDialog = new ProgressDialog(this);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        linearLayoutManager = new LinearLayoutManager(StorePromotionListActivity.this);

        // A missing "selected_region_id" gives "", which matches only stores whose region id is
        // also empty.
        regionId = sharedPreferences.getString("selected_region_id", "");
        currentLat = sharedPreferences.getString("current_lat", "");
        currentLong = sharedPreferences.getString("current_lon", "");

        // Same locale setup as elsewhere: the first two characters of the stored language, so the
        // stored value needs at least two characters.
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        // The string "0" or a missing key hides the badge. Any other stored value is shown as
        // text.
        if (sharedPreferences.getString("notification_count", "0").equals("0")) {
            notificationCount.setVisibility(View.GONE);
        } else {
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(sharedPreferences.getString("notification_count", ""));
        }
        ArrayList<LocationDomain> staticStoresArrayList = new ArrayList<>();
        ArrayList<LocationDomain> locationDomainArrayList = dataBaseHandler.getAllLocations();
        if (locationDomainArrayList.size() > 0) {
            for (LocationDomain locationDomain : locationDomainArrayList) {
                if (locationDomain.getRegionId().equals(regionId)) {
                    // The distance is formatted with two decimals in the default locale that was
                    // just set, so the separator follows the chosen language; for example, 3.14159
                    // km gives "3.14" under English.
                    float dist = Utilities.getDistanceFromLatLonInKm(currentLat, currentLong,
                            locationDomain.getLatitude(), locationDomain.getLongitude());
                    locationDomain.setDistance(String.format("%.2f", dist));
                    storesArrayList.add(locationDomain);
                }
            }
        }

        // Each comparison recomputes both distances instead of reading the stored string, so the
        // order uses full float precision. For example, 1.004 and 1.001 km both show "1.00", but
        // 1.001 sorts first.
        Collections.sort(storesArrayList, new Comparator<LocationDomain>() {
            @Override
            public int compare(LocationDomain lhs, LocationDomain rhs) {
                return Float.compare(Utilities.getDistanceFromLatLonInKm(currentLat, currentLong, lhs.getLatitude(), lhs.getLongitude()),
                        Utilities.getDistanceFromLatLonInKm(currentLat, currentLong, rhs.getLatitude(), rhs.getLongitude()));
            }
        });

        // The adapter is built after sorting so that rows appear nearest first.
        storePromotionListRecyclerAdapter = new StorePromotionListRecyclerAdapter(StorePromotionListActivity.this, storesArrayList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(storePromotionListRecyclerAdapter);

        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A blank or whitespace-only submit skips the search but still hides the keyboard
                // and clears focus. Returning true tells SearchView the submit was handled.
                if (query.trim().length() >= 1) {
                    searchResults.clear();
                    searchRequest(query.trim());
                }
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text restores the full region list and hides the no-results view.
                if (newText.length() == 0) {
                    relativeLayout.setVisibility(View.GONE);
                    searchResults.clear();
                    storePromotionListRecyclerAdapter = new StorePromotionListRecyclerAdapter(StorePromotionListActivity.this, storesArrayList);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(storePromotionListRecyclerAdapter);

                } else if (newText.length() >= 1) {
                    // While typing, the no-results view is made INVISIBLE and then set VISIBLE or
                    // GONE by searchRequest. Unlike a submit, the text is not trimmed, so
                    // surrounding spaces take part in the match.
                    relativeLayout.setVisibility(View.INVISIBLE);
                    searchResults.clear();
                    searchRequest(newText);
                }
                return false;
            }
        });
    }

    @OnClick(R.id.menu_button)
    void onBackButtonClick(View view) {
        // The keyboard is hidden through the clicked view's window token before this screen
        // finishes.
        hideKeyboard(view);
        Intent intent = new Intent(StorePromotionListActivity.this, MainActivity.class);
        intent.putExtra("to", "promotion");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.img_home)
    void onHome() {
        Intent intent = new Intent(StorePromotionListActivity.this, MainActivity.class);
        intent.putExtra("to", "home");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.img_notification)
    void onNotifications() {
        Intent intent = new Intent(StorePromotionListActivity.this, MainActivity.class);
        intent.putExtra("to", "notification");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.img_contact_us)
    void onContactUs() {
        Intent intent = new Intent(StorePromotionListActivity.this, MainActivity.class);
        intent.putExtra("to", "contact");
        startActivity(intent);
        finish();
    }

    /**
     * Fills searchResults with the stores whose name contains the upper-cased query. The match
     * is case-sensitive, so only names that hold the upper-cased text are found. Callers clear
     * searchResults first.
     */
    public void searchRequest(String searchQuery) {
        // Example: the query "mall" becomes "MALL", which matches "CITY MALL" but not "City Mall".
        for (LocationDomain locationDomain : storesArrayList) {
            if (locationDomain.getStoreName().contains(searchQuery.toUpperCase())) {
                searchResults.add(locationDomain);
            }
        }
        if (searchResults.isEmpty()) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        storePromotionListRecyclerAdapter = new StorePromotionListRecyclerAdapter(StorePromotionListActivity.this, searchResults);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(storePromotionListRecyclerAdapter);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StorePromotionListActivity.this, MainActivity.class);
        intent.putExtra("to", "promotion");
        startActivity(intent);
        finish();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hides the keyboard as soon as the search field loses focus, for example after clearFocus
        // in onQueryTextSubmit.
        if (!hasFocus) {
            hideKeyboard(v);
        }
    }

    @OnClick(R.id.r_layout)
    void onOuterClick(View view) {
        hideKeyboard(view);
    }

    /**
     * Puts the full list back, so any filter is gone when the screen returns; the text in the
     * search box is not cleared here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        storePromotionListRecyclerAdapter = new StorePromotionListRecyclerAdapter(StorePromotionListActivity.this, storesArrayList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(storePromotionListRecyclerAdapter);
    }
}
