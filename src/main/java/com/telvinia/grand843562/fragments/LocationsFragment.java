/*
 * Finds a store of the saved region by name and shows it in a bottom tile. onCreate reads fromHome
 * from the arguments. onCreateView keeps the database locations whose region id matches the saved
 * one, sets this fragment as the search listener and hides the tile. Submitting a query scans
 * those stores in order, and the first name match goes to showStore, which records selectedStore,
 * fills the tile and computes the distance from the saved position. The compass then opens
 * navigation to selectedStore. The menu button either goes back or asks the host activity for the
 * menu, depending on fromHome.
 */
package com.telvinia.grand843562.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.Utilities;

import java.util.ArrayList;

/**
 * Store locations: finds a store of the selected region by name and shows it in a tile with its
 * distance from the stored position; the compass starts navigation to it.
 */
public class LocationsFragment extends Fragment implements SearchView.OnQueryTextListener {
    ImageView navigate;
    TextView storeName;
    TextView distance;
    SearchView searchView;
    RelativeLayout bottomtile;
    Toolbar searchLayout;
    ConstraintLayout navigationLayout;
    TextView destination;
    ImageView menu;

    SharedPreferences sharedPreferences;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    /**
     * Locations of the saved region in the order the database returns them; the search checks them
     * in this order.
     */
    ArrayList<LocationDomain> stores = new ArrayList<>();
    /**
     * Null until a search finds a store; onNavigate does nothing while it is null.
     */
    LocationDomain selectedStore;
    /**
     * Bundle.getBoolean returns false when the key is missing, so the flag is true only when the
     * caller passed fromHome as true.
     */
    Boolean fromHome = false;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromHome = getArguments().getBoolean("fromHome");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        String regionId = sharedPreferences.getString("selected_region_id", "");
        for (LocationDomain locationDomain : new DataBaseHandler(getActivity()).getAllLocations()) {
            // Only locations whose region id equals the saved one are kept, so a search never
            // finds a store of another region.
            if (locationDomain.getRegionId().equals(regionId)) {
                stores.add(locationDomain);
            }
        }
        searchView.setOnQueryTextListener(this);
        navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigate();
            }
        });
        // The tile stays hidden until a search finds a store.
        bottomtile.setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The keyboard is hidden before the search runs, so the tile or the toast is not covered
        // by it.
        hideKeyboard(searchView);
        for (LocationDomain locationDomain : stores) {
            // Both sides are upper-cased and the query is trimmed: " mall " becomes "MALL" and
            // matches "City Mall". The first match wins, and later matches are never shown. A
            // query that is blank after trimming matches the first store.
            if (locationDomain.getStoreName().toUpperCase().contains(query.trim().toUpperCase())) {
                showStore(locationDomain);
                return true;
            }
        }
        Toast.makeText(getActivity(), getString(R.string.no_store_found), Toast.LENGTH_SHORT).show();
        // Returning true tells SearchView that the submit has been handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to SearchView itself, so typing does not start a
        // search.
        return false;
    }

    void showStore(LocationDomain locationDomain) {
        selectedStore = locationDomain;
        storeName.setText(locationDomain.getStoreName());
        destination.setText(locationDomain.getStoreDetails());
        // With no saved latitude there is no position to measure from, so "NA" is shown instead of
        // a distance.
        if (sharedPreferences.getString("current_lat", "").equals("")) {
            distance.setText("NA");
        } else {
            // Passes the saved latitude and longitude strings and the store's coordinates; the
            // result is in kilometres.
            float km = Utilities.getDistanceFromLatLonInKm(sharedPreferences.getString("current_lat", ""),
                    sharedPreferences.getString("current_lon", ""), locationDomain.getLatitude(), locationDomain.getLongitude());
            // A distance of 3.14159 shows as "3.14" followed by a space and the km text.
            // String.format uses the device's default locale, so the decimal mark may be a comma.
            distance.setText(String.format("%.2f", km) + " " + getString(R.string.km));
        }
        bottomtile.setVisibility(View.VISIBLE);
    }

    /** Opens navigation to the store, as the store detail's "go to store" does. */
    void onNavigate() {
        if (selectedStore == null) {
            return;
        }
        try {
            // Coordinates 25.2 and 55.3 give google.navigation:q=25.2,55.3. If no app handles that
            // URI, the exception is caught below and the tap has no effect.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + selectedStore.getLatitude() + "," + selectedStore.getLongitude())));
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }
    }

    void onMenu(View view) {
        hideKeyboard(view);
        // When the screen was opened from home, Back returns to it; otherwise the host activity is
        // asked to open the menu.
        if (fromHome) {
            getActivity().onBackPressed();
        } else {
            onHomeMenuItemSelected.onMenu();
        }
    }

    void onCloseClick() {
        // Only the tile is hidden; selectedStore keeps the last store found.
        bottomtile.setVisibility(View.GONE);
    }

    void onOuterClick(View view) {
        hideKeyboard(view);
    }

    public void hideKeyboard(View view) {
        // Any view in the window works here, because only its window token is used to close the
        // keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // This casts getActivity() rather than context. A host without the interface leaves
            // the listener null.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception e) {
            // the host activity may not implement the menu listener
        }
    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null) {
            // Releases the host activity so that the detached fragment no longer refers to it.
            onHomeMenuItemSelected = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
