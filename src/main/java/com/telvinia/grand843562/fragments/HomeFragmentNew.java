/*
 * Builds the home screen: a styled heading, a loyalty summary or login prompt, carousels of
 * recommended promotions and announcements, an optional popup, and the nearest store in the chosen
 * region. onCreateView inflates and binds the layout and prepares the preferences, database and
 * fonts. onActivityCreated then posts one home request; its success callback saves user values to
 * preferences and calls setHomeUI, which reads those preferences and the lists held in
 * PublicValues. Menu taps go to the host activity through the OnHomeMenuItemSelected listener set
 * in onAttach. onDestroyView clears the view field so that callbacks arriving later are ignored.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.adapter.AnnouncementsPagerAdapter;
import com.telvinia.grand843562.adapter.HomePagerAdapter;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.domain.PopUp;
import com.telvinia.grand843562.domain.User;
import com.telvinia.grand843562.interfaces.GetHomeCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.CustomTypefaceSpan;
import com.telvinia.grand843562.utilities.PublicValues;
import com.telvinia.grand843562.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentNew extends Fragment implements GetHomeCallback {

    /**
     * Created in setHomeUI only when there is at least one recommended promotion.
     */
    HomePagerAdapter pagerAdapter;
    @BindView(R.id.no_promotions)
    TextView noPromo;
    AnnouncementsPagerAdapter announcementsPagerAdapter;
    @BindView(R.id.ll_login)
    LinearLayout login;
    @BindView(R.id.home_viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.home_viewpager2)
    ViewPager viewPager2;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.text_grand_me)
    TextView grandMe;
    @BindView(R.id.layalty_details)
    LinearLayout loyaltyFrame;
    @BindView(R.id.txt_points)
    TextView points;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.txt_exp)
    TextView expires;
    @BindView(R.id.txt_mall_name)
    TextView mallname;
    @BindView(R.id.txt_distance)
    TextView distance;
    @BindView(R.id.rl_nearest)
    RelativeLayout nearestLayout;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.announcements)
    TextView announcements;

    View view;
    /**
     * The host activity acting as the menu listener, set in onAttach and cleared in onDetach.
     */
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    DataBaseHandler dataBaseHandler;
    /**
     * Two faces loaded from asset paths held in string resources; the heading uses the first for
     * the brand word and the second for the rest.
     */
    private Typeface bodaciousNormal, courtneyDorkling;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        dataBaseHandler = new DataBaseHandler(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context
                .MODE_PRIVATE);
        progressDialog = new ProgressDialog(getContext());
        bodaciousNormal = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.boadacious));
        courtneyDorkling = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.dorkling));
        // Html.fromHtml applies the two colours and turns the br tag into a line break before the
        // second word.
        String sourceString = "<font color=#ED121D>Grand</font> <br><font color=#FF000000>&nbsp;&nbsp&nbsp;me</font>";
        SpannableString styledText = new SpannableString(Html.fromHtml(sourceString));
        // The span ranges assume "Grand" fills characters 0 to 4 of the parsed text. The character
        // at index 5 gets neither face, and everything from index 6 to the end gets the second
        // face.
        styledText.setSpan(new CustomTypefaceSpan("", bodaciousNormal), 0, 5, 0);
        styledText.setSpan(new CustomTypefaceSpan("", courtneyDorkling), 6, styledText.length(), 0);
        grandMe.setText(styledText);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing preferences fall back to fixed defaults, such as region "1", card and customer
        // code "0" and language "english", so a first launch still sends a complete body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regionId", sharedPreferences.getString("selected_region_id", "1"));
            jsonObject.put("cardNumber", sharedPreferences.getString("card_number", "0"));
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", "0"));
            jsonObject.put("language", sharedPreferences.getString("selected_language", "english"));
            jsonObject.put("deviceToken", sharedPreferences.getString("new_token", "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog stays up until one of the two home callbacks dismisses it or the view is
        // destroyed.
        progressDialog.show();
        // The preferences object is handed to the request along with the body; the request is
        // tagged "home" in the shared queue.
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.getHomeDetails(
                PublicValues.GET_HOME_PAGE_URL, jsonObject, HomeFragmentNew.this, sharedPreferences),
                "home");
    }

    @OnClick(R.id.ll_promo)
    void onPromos() {
        // With a listener set, the tap navigates. With none set, the tap only retries the cast to
        // the host activity, so the next tap navigates. The other menu rows follow the same
        // pattern.
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected.onPromos(true);
        } else {
            onHomeMenuItemSelected = ((OnHomeMenuItemSelected) getActivity());
        }
    }

    @OnClick(R.id.ll_locations)
    void onLocations() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected.onLocations(true);
        } else {
            onHomeMenuItemSelected = ((OnHomeMenuItemSelected) getActivity());
        }
    }

    @OnClick(R.id.ll_grand_me)
    void onMyRewards() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected.onGrandMe(true);
        } else {
            onHomeMenuItemSelected = ((OnHomeMenuItemSelected) getActivity());
        }
    }

    @OnClick(R.id.ll_settings)
    void onSettings() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected.onSettings(true);
        } else {
            onHomeMenuItemSelected = ((OnHomeMenuItemSelected) getActivity());
        }
    }

    @OnClick(R.id.menu_button)
    void onMenu() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected.onMenu();
        } else {
            onHomeMenuItemSelected = ((OnHomeMenuItemSelected) getActivity());
        }
    }

    @OnClick(R.id.ll_login)
    void onLogin() {
        // The login row also opens the rewards screen, but only while it is shown, which is when
        // the phone is unverified or no card number is stored.
        if (login.getVisibility() == View.VISIBLE) {
            onMyRewards();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement the listener, the field stays null instead of
        // attach failing; the click handlers retry the cast later.
        try {
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception e) {
            // the host activity may not implement the menu listener
        }
    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling view makes both home callbacks return early if the response arrives after this
        // point.
        view = null;
        progressDialog.dismiss();
    }

    @Override
    public void onGetHomeCallbackSuccess(User user) {
        if (getActivity() == null || view == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Each value is saved with a synchronous commit, so setHomeUI reads the new values
        // straight back from preferences.
        sharedPreferences.edit().putString("userid", user.getUserId()).commit();
        sharedPreferences.edit().putString("points", user.getLoyalityPoints()).commit();
        sharedPreferences.edit().putString("cash_credit", user.getCashCredit()).commit();
        sharedPreferences.edit().putString(" expityDate", user.getExpiryDate()).commit();
        // Preferences are updated either way, but the screen is drawn only while the fragment is
        // resumed and not being removed. This is because setHomeUI sets adapters and shows a
        // dialog through the child fragment manager.
        if (isResumed() && !isRemoving()) {
            setHomeUI(user.getExpiryDate());
        }
    }

    private void setHomeUI(String expiryDate) {
        // The loyalty summary needs a verified phone and a non-empty card number; otherwise the
        // login row is shown instead.
        if (sharedPreferences.getBoolean("phone_number_verified", false) && sharedPreferences.getString
                ("card_number", "").length() > 0) {
            ((MainActivity) getActivity()).setNotificationCount();
            loyaltyFrame.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            // The expiry is formatted with the pattern dd-MMM-yyyy, a two-digit day, short month
            // name and four-digit year, using the default locale.
            expires.setText(getString(R.string.points_expire_on, Utilities.formatDate(new SimpleDateFormat("dd-MMM-yyyy"), expiryDate)));
            // The server value may arrive as the text "null", so points are preferred, then cash
            // credit, then a literal "0.0". A missing key reads as an empty string, which is not
            // "null", so it is shown as empty text.
            if (!sharedPreferences.getString("points", "").equals("null")) {
                points.setText(sharedPreferences.getString("points", ""));
                currency.setText(sharedPreferences.getString("card_currency", "") + " ");
            } else if (!sharedPreferences.getString("cash_credit", "").equals("null")) {
                points.setText(sharedPreferences.getString("cash_credit", ""));
                currency.setText(sharedPreferences.getString("card_currency", "") + " ");
            } else {
                points.setText("0.0");
                currency.setText(sharedPreferences.getString("card_currency", "") + " ");
            }
        } else {
            loyaltyFrame.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }
        // Only the last popup in the list is considered, and its id is stored before it is shown,
        // so each id appears once. The default "popup" means none has been shown yet. If "7" is
        // stored and the last id is "8", popup "8" is shown and stored, and the next load with "8"
        // shows nothing.
        if (PublicValues.popUpArrayList.size() > 0) {
            PopUp popUp = PublicValues.popUpArrayList.get(PublicValues.popUpArrayList.size() - 1);
            if (sharedPreferences.getString("popup", "popup").equals("popup")) {
                sharedPreferences.edit().putString("popup", popUp.getPopupId()).commit();
                PopUpDialogFragment popUpDialogFragment = PopUpDialogFragment.newInstance(popUp.getImage());
                popUpDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
                popUpDialogFragment.show(getChildFragmentManager(), "popup");
            } else {
                if (!sharedPreferences.getString("popup", "popup").equals(popUp.getPopupId())) {
                    sharedPreferences.edit().putString("popup", popUp.getPopupId()).commit();
                    PopUpDialogFragment popUpDialogFragment = PopUpDialogFragment.newInstance(popUp.getImage());
                    popUpDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
                    popUpDialogFragment.show(getChildFragmentManager(), "popup");
                }
            }
        }
        if (PublicValues.recommendedPromos.size() <= 0) {
            noPromo.setVisibility(View.VISIBLE);
        } else {
            noPromo.setVisibility(View.GONE);
            // The adapter receives only the number of recommended promotions.
            pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), PublicValues.recommendedPromos.size());
            viewPager.setAdapter(pagerAdapter);
            // Padding of 40 with clipToPadding off and a page margin of 20 lets neighbouring pages
            // show at the edges. With two or more promotions the pager starts on item 1, so a
            // neighbour can show on the left as well.
            viewPager.setClipToPadding(false);
            viewPager.setPageMargin(20);
            viewPager.setPadding(40, 0, 40, 0);
            viewPager.setOffscreenPageLimit(2);
            if (PublicValues.recommendedPromos.size() >= 2) {
                viewPager.setCurrentItem(1);
            }

        }
        // The announcements title and pager are shown or hidden together, depending on whether any
        // announcement is held.
        if (PublicValues.announcementArrayList.size() > 0) {
            viewPager2.setVisibility(View.VISIBLE);
            announcements.setVisibility(View.VISIBLE);
            announcementsPagerAdapter = new AnnouncementsPagerAdapter(getChildFragmentManager(),
                    PublicValues.announcementArrayList.size());
            viewPager2.setAdapter(announcementsPagerAdapter);
            viewPager2.setClipToPadding(false);
            viewPager2.setOffscreenPageLimit(3);
            circleIndicator.setViewPager(viewPager);
        } else {
            viewPager2.setVisibility(View.GONE);
            announcements.setVisibility(View.GONE);
        }
        // The nearest store is refreshed on every UI update, whatever the promotions and
        // announcements showed.
        showNearestStore();
    }

    @Override
    public void onGetHomeCallbackFailed(String message, int code) {
        if (getActivity() == null || view == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A failed request shows the logged-out state and hides the announcements; the promotion
        // pager and nearest-store text keep whatever they showed before.
        loyaltyFrame.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);
        viewPager2.setVisibility(View.GONE);
        announcements.setVisibility(View.GONE);

        progressDialog.dismiss();
        // Code 0 shows a generic error and code 1 a network error; any other code shows the
        // message passed in by the request.
        if (code == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.something_bad_happened), Toast
                    .LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.networkeror), Toast
                    .LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }


    public void showNearestStore() {
        ArrayList<LocationDomain> locationDomainArrayList = new ArrayList<>();
        // Stored locations are filtered to the selected region; with no region stored, each id is
        // compared against an empty string.
        ArrayList<LocationDomain> allLocationDomainArrayList = dataBaseHandler.getAllLocations();
        for (LocationDomain locationDomain : allLocationDomainArrayList) {
            if (locationDomain.getRegionId().equals(sharedPreferences.getString("selected_region_id", ""))) {
                locationDomainArrayList.add(locationDomain);
            }
        }


        if (locationDomainArrayList.size() > 0) {
            // Without a stored latitude no distance can be measured, so the store name shows "NA"
            // and the distance text is left unchanged.
            if (sharedPreferences.getString("current_lat", "").equals("")) {
                mallname.setText("NA");
            } else {
                // A linear scan for the minimum distance, seeded with the first location; the
                // strict less-than keeps the earlier location on ties. For distances 3.2, 1.0 and
                // 2.5, the 1.0 is replaced by 3.2, which is not smaller, and then 2.5 wins. The
                // seed's own distance is not checked against 1.0.
                LocationDomain nearestLocation = locationDomainArrayList.get(0);
                Float distanceLessThanAll = Utilities.getDistanceFromLatLonInKm(sharedPreferences.getString("current_lat", ""),
                        sharedPreferences.getString("current_lon", ""), locationDomainArrayList.get(0)
                                .getLatitude(), locationDomainArrayList.get(0).getLongitude());

                for (int i = 1; i < locationDomainArrayList.size(); i++) {
                    LocationDomain locationDomain = locationDomainArrayList.get(i);
                    Float distance = Utilities.getDistanceFromLatLonInKm(sharedPreferences.getString
                            ("current_lat", ""), sharedPreferences.getString("current_lon", ""),
                            locationDomain.getLatitude(), locationDomain.getLongitude());
                    // a distance of exactly 1.0 is never taken as the nearest
                    if (distance == 1.0f) {
                        distance = distanceLessThanAll;
                    }
                    if (distance < distanceLessThanAll) {
                        distanceLessThanAll = distance;
                        nearestLocation = locationDomain;
                    }
                }
                mallname.setText(nearestLocation.getStoreName());
                // The nearest distance is stored as its Float string, so 2.5 is saved as "2.5".
                sharedPreferences.edit().putString(PublicValues.DISTANCE_TO_NEAREST_STORE, String.valueOf
                        (distanceLessThanAll)).commit();
                // Here distance is the TextView field again, because the Float of the same name is
                // scoped to the loop. The %.2f pattern rounds to two decimals, so 2.456 shows as
                // 2.46, with the default locale's decimal separator.
                distance.setText(getActivity().getString(R.string.only) + " " + (String.format("%.2f",
                        distanceLessThanAll)) +
                        " " + getActivity().getString(R.string.km));

            }
        } else {
            // When the selected region has no stored location, the no-malls text replaces the
            // store name.
            mallname.setText(getActivity().getString(R.string.no_malls));
        }
    }
}
