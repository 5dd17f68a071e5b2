/*
 * Shows the app's settings screen and turns each tap into a stored preference or a screen change.
 * onCreateView reads the saved preferences once to set the back/menu icon, the region text, both
 * switches, the logout row and the highlighted language, and only then attaches the switch
 * listeners. Language taps store the choice and ask MainActivity to recreate itself. Logout runs
 * through MyLoyaltyFragment.logoutCall, which reports back through the LogoutCallback methods.
 * Country selection opens a dialog; onSelection later closes it and re-attaches this fragment so
 * its view is built again from the updated preferences.
 */
package com.telvinia.grand843562.fragments;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.activities.ProfileActivity;
import com.telvinia.grand843562.activities.SetPinActivity;
import com.telvinia.grand843562.interfaces.LogoutCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

public class SettingsFragmentNew extends Fragment implements LogoutCallback {

    private Unbinder unbinder;
    Typeface face;
    /**
     * Read from the "fromHome" argument in onCreate. True gives a back arrow that pops the back
     * stack; false gives a menu icon that hands control to the host activity.
     */
    Boolean fromHome = false;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    AlertDialog.Builder dialog;
    AlertDialog alert;
    /**
     * All reads and writes go to the "shared_preference_name" file, so other screens see the same
     * keys ("geofence", "notification", "selected_language", "card_number", ...).
     */
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;


    static String country;

    @BindView(R.id.txt_hindi)
    TextView hindi;

    @BindView(R.id.txt_english)
    TextView english;

    @BindView(R.id.txt_arabic)
    TextView arabic;

    @BindView(R.id.txt_region)
    TextView region;

    @BindView(R.id.profile_image1)
    ImageView profileImage;

    @BindView(R.id.ll_settings)
    LinearLayout view;

    @BindView(R.id.switch_geofence2)
    SwitchCompat geofenceSwitch;

    @BindView(R.id.switch_notification)
    SwitchCompat notificationSwitch;

    @BindView(R.id.ll_logout)
    LinearLayout logoutLayout;

    @BindView(R.id.ll_set_pin)
    LinearLayout setPinLayout;

    @BindView(R.id.menu_button)
    ImageView menu;



    /**
     * Static so that onSelection, called after the dialog has been used, can reach the same dialog
     * instance to dismiss it.
     */
    static CountrySelectionCountryDialogFragment countrySelectionDialogFragment;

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

        View view=inflater.inflate(R.layout.fragment_settings_new,container,false);
        unbinder=ButterKnife.bind(this,view);
        sharedPreferences=getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);

        // Density converts dp to pixels: pixels = dp * density, with 0.5 added before the int cast
        // so the value rounds to nearest.
        float scale = getResources().getDisplayMetrics().density;

        if (fromHome) {
            // At density 2.0 the back arrow gets 12 * 2.0 + 0.5 = 24.5, cast to 24 px padding on
            // every side.
            int dpAsPixels = (int) (12 * scale + 0.5f);
            menu.setPadding(dpAsPixels,dpAsPixels,dpAsPixels,dpAsPixels);

          // Arabic gets a mirrored back arrow. Here a missing key defaults to "en", so it falls
          // through to the normal arrow.
          if (sharedPreferences.getString("selected_language","en").equals("arabic")){
              Glide.with(getActivity())
                      .load(R.drawable.ic_back_black_arabic)
                      .into(menu);
          }else {
              Glide.with(getActivity())
                      .load(R.drawable.ic_back)
                      .into(menu);
          }

        } else {
            // At density 1.5 the menu icon gets 8 * 1.5 + 0.5 = 12.5, cast to 12 px padding.
            int dpAsPixels = (int) (8 * scale + 0.5f);
            menu.setPadding(dpAsPixels,dpAsPixels,dpAsPixels,dpAsPixels);
            Glide.with(getActivity())
                    .load(R.drawable.ic_menu)
                    .into(menu);
        }

        region.setText(sharedPreferences.getString("selected_country_name",""));

        progressDialog=new ProgressDialog(getActivity());

        // The switches are set before their listeners are attached further down, so restoring the
        // saved state does not write preferences again or register or remove geofences. Both
        // default to on when nothing is stored.
        if (sharedPreferences.getBoolean("geofence", true)) {

            geofenceSwitch.setChecked(true);
        } else {
            geofenceSwitch.setChecked(false);
        }

        if (sharedPreferences.getBoolean("notification", true)){
            notificationSwitch.setChecked(true);
        }else{
            notificationSwitch.setChecked(false);
        }


         // Logout is shown only when a card is stored and the phone number is verified. A missing
         // card_number reads as "0", which counts as no card.
         if (sharedPreferences.getString("card_number", "0").equals("0") || sharedPreferences.getBoolean("phone_number_verified",false)==false) {
            logoutLayout.setVisibility(View.GONE);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
        }

         // A missing key reads as "" here, so no language is highlighted until one has been
         // chosen.
         if (sharedPreferences.getString("selected_language","").equals("english")){
             onEnglishLanguage();
         }else if (sharedPreferences.getString("selected_language","").equals("hindi")){
             onHindiLanguage();
         }else if (sharedPreferences.getString("selected_language","").equals("arabic")){
             onArabicLanguage();
         }


        // Each toggle is stored first and then applied through MainActivity, so the saved value
        // matches what was last requested.
        geofenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreferences.edit().putBoolean("geofence", true).commit();
                    ((MainActivity) getActivity()).registerGeofences();
                } else {
                    sharedPreferences.edit().putBoolean("geofence", false).commit();
                    ((MainActivity) getActivity()).removeGeofences();
                }
            }
        });


        ((MainActivity) getActivity()).setNotificationCount();


        // Both the stored flag and the static PublicValues.BLOCK_NOTIFICATION are updated. The
        // stored value is read on the next start, while the static one reflects the change at
        // once.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    sharedPreferences.edit().putBoolean("notification",true).commit();
                    PublicValues.BLOCK_NOTIFICATION = false;
                }else{
                    sharedPreferences.edit().putBoolean("notification",false).commit();
                    PublicValues.BLOCK_NOTIFICATION = true;
                }

            }
        });

        return view;
    }

    @OnClick(R.id.menu_button)
    void onMenu(){

        // With fromHome set, this behaves as a back button; otherwise the host activity opens its
        // menu.
        if (fromHome) {
            getActivity().onBackPressed();
        } else {
            onHomeMenuItemSelected.onMenu();
        }
    }

    @OnClick(R.id.txt_english)
    void onEnglish(){
        // commit() writes synchronously, so the new language is on disk before refresh() recreates
        // the activity and reads it back.
        sharedPreferences.edit().putString("selected_language", "english").commit();
        refresh();
    }

    @OnClick(R.id.txt_hindi)
    void onHindi(){
        sharedPreferences.edit().putString("selected_language", "hindi").commit();
        refresh();
    }

    @OnClick(R.id.txt_arabic)
    void onArabic(){
        sharedPreferences.edit().putString("selected_language", "arabic").commit();
        refresh();
    }

    @OnClick(R.id.ll_set_pin)
    void onPin(){

        // Same card-and-verified check as the logout row. Without it, the user is told to add a
        // card and sent to the card screen through onGrandMe, passing fromHome along.
        if (sharedPreferences.getString("card_number","0").equals("0") || sharedPreferences.getBoolean("phone_number_verified",false)==false){
            Toast.makeText(getActivity(),getActivity().getString(R.string.add_card),Toast.LENGTH_SHORT).show();
            onHomeMenuItemSelected.onGrandMe(fromHome);
        }else{
            Intent intent=new Intent(getActivity(), SetPinActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_update_profile)
    void onEditprofile(){
        // Uses the same check as onPin but only shows the message; it does not navigate anywhere.
        if (sharedPreferences.getString("card_number","0").equals("0") || sharedPreferences.getBoolean("phone_number_verified",false)==false){
            Toast.makeText(getActivity(),getString(R.string.add_card),Toast.LENGTH_SHORT).show();
        }else{
            Intent intent=new Intent(getActivity(), ProfileActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_location)
    void onLocations(){
        // The dialog is shown with the activity's android.app FragmentManager under the tag "ghf"
        // and kept in the static field for onSelection.
        FragmentManager fm = getActivity().getFragmentManager();
        countrySelectionDialogFragment = new CountrySelectionCountryDialogFragment();
        countrySelectionDialogFragment.show(fm, "ghf");
    }

    @OnClick(R.id.linear_logout)
    void logout(){
        // The progress dialog stays up until one of the two LogoutCallback methods dismisses it.
        progressDialog.show();
        MyLoyaltyFragment.logoutCall(getActivity(), sharedPreferences, this);
    }

    @Override
    public void onLogoutCallbackSuccess() {
        // The stored card is cleared before the attach check, so a successful logout removes it
        // even if this fragment has already left its activity.
        MyLoyaltyFragment.clearCard(sharedPreferences);
        if (getActivity() == null) {
            return;
        }
        progressDialog.dismiss();
        logoutLayout.setVisibility(View.GONE);
        Toast.makeText(getActivity(), getString(R.string.cardremoved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLogoutCallbackFailed(String msg, int code) {
        if (getActivity() == null) {
            return;
        }
        progressDialog.dismiss();
        // Code 0 shows a generic error, code 1 a network error, and any other code shows the
        // message text passed in.
        if (code == 0)
            Toast.makeText(getActivity(), getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        else if (code == 1)
            Toast.makeText(getActivity(), getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the activity does not implement OnHomeMenuItemSelected, the cast exception is
            // swallowed and the field stays null.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected = null;
        }
        super.onDetach();
    }

    public void onSelection() {

        // Detach followed by attach destroys and rebuilds this fragment's view, so onCreateView
        // runs again and picks up the newly stored country name.
        countrySelectionDialogFragment.dismiss();

        Fragment frg = getFragmentManager().findFragmentByTag("settings");
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(frg);
        ft.attach(frg);
        ft.commit();
    }



    /**
     * Language changes take effect only through MainActivity.recreateActivity; this fragment does
     * not restyle itself.
     */
    public void refresh() {
        ((MainActivity) getActivity()).recreateActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The three language helpers differ only in which label gets grand_red; the other two are set
     * to grey_light.
     */
    void onEnglishLanguage(){
        english.setTextColor(getResources().getColor(R.color.grand_red));
        arabic.setTextColor(getResources().getColor(R.color.grey_light));
        hindi.setTextColor(getResources().getColor(R.color.grey_light));
    }

    void onHindiLanguage(){
        hindi.setTextColor(getResources().getColor(R.color.grand_red));
        arabic.setTextColor(getResources().getColor(R.color.grey_light));
        english.setTextColor(getResources().getColor(R.color.grey_light));
    }

    void onArabicLanguage(){
        arabic.setTextColor(getResources().getColor(R.color.grand_red));
        hindi.setTextColor(getResources().getColor(R.color.grey_light));
        english.setTextColor(getResources().getColor(R.color.grey_light));
    }
}
