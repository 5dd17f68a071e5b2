/*
 * Shows the stored loyalty card: the holder's name, the card number and a Code 128 barcode, all
 * drawn from values in shared preferences. When no card number is stored, it asks the activity to
 * start card scanning instead. The fromHome argument chooses between a back icon that pops the
 * screen and a menu icon that opens the menu, and it is passed to every navigation callback on the
 * hosting activity. Removing the card shows a confirmation dialog and sends a logout request with
 * this fragment as the callback. On success it clears the card's preference keys and returns home.
 */
package com.telvinia.grand843562.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.barcode.Code128;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.interfaces.LogoutCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLoyaltyFragment extends Fragment implements LogoutCallback {

    View view;
    @BindView(R.id.txt_card_number)
    TextView cardNumber;
    @BindView(R.id.barcode)
    ImageView barcode;
    @BindView(R.id.txt_name)
    TextView name;
    @BindView(R.id.valuedoffers)
    ImageView valuedoffers;

    @BindView(R.id.menu_button)
    ImageView menu;
    private Unbinder unbinder;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    /**
     * Stays false when no arguments were supplied.
     */
    Boolean fromHome =false;
    SharedPreferences sharedPreferences;
    /**
     * Shown while the logout request is pending, and dismissed by either logout callback.
     */
    ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromHome = getArguments().getBoolean("fromHome");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_loyalty_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        // Density converts dp to pixels with rounding. At density 2.0, 12 dp gives (int)(24 + 0.5)
        // = 24 px and 8 dp gives 16 px.
        float scale = getResources().getDisplayMetrics().density;


        if (fromHome) {
            int dpAsPixels = (int) (12 * scale + 0.5f);
            menu.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            // Only the stored value "arabic" selects the mirrored back icon. A missing key
            // defaults to "en".
            if (sharedPreferences.getString("selected_language", "en").equals("arabic"))
                Glide.with(getActivity()).load(R.drawable.ic_back_black_arabic).into(menu);
            else
                Glide.with(getActivity()).load(R.drawable.ic_back).into(menu);
        }
        else
        {
            int dpAsPixels = (int) (8 * scale + 0.5f);
            menu.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            Glide.with(getActivity()).load(R.drawable.ic_menu).into(menu);

        }
        progressDialog = new ProgressDialog(getActivity());

        // init needs both sharedPreferences and the bound views, so it runs after both are set.
        // The cast below assumes the host is MainActivity.
        init();
        ((MainActivity) getActivity()).setNotificationCount();


        return view;

    }

    private void init() {

        // An empty or missing card number sends the user to scanning instead of showing the card.
        // clearCard removes this key.
        if (sharedPreferences.getString("card_number", "").equals("")) {

            ((MainActivity) getActivity()).onScanCard(fromHome);

        } else {

            // A stored literal "null" name is shown as blank.
            name.setText(sharedPreferences.getString("name", "").equals("null") ? "" : sharedPreferences.getString("name", ""));
            cardNumber.setText(sharedPreferences.getString("card_number", ""));

            Code128 code128 = new Code128(getActivity());
            code128.setData(sharedPreferences.getString("barcode", ""));
            // The barcode bitmap is rendered at 680 by 300 pixels from the stored barcode value.
            Bitmap bitmap = code128.getBitmap(680, 300);
            barcode.setImageBitmap(bitmap);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings created in onCreateView.
        unbinder.unbind();

    }

    /**
     * Each navigation handler forwards fromHome so the activity knows which screen opened it.
     * These handlers rely on onHomeMenuItemSelected having been set in onAttach.
     */
    @OnClick(R.id.purchase)
    void onPurchase()
    {
        onHomeMenuItemSelected.onPurchase(fromHome);
    }
    @OnClick(R.id.redemption)
    void onRedemption()
    {
        onHomeMenuItemSelected.onRedemption(fromHome);
    }
    @OnClick(R.id.earnings)
    void onEarnings()
    {
        onHomeMenuItemSelected.onEarnings(fromHome);
    }
    @OnClick(R.id.valuedoffers)
    void onValuedOffersClicked()
    {
        onHomeMenuItemSelected.onValuedOffers(fromHome);
    }
    @OnClick(R.id.remove_card)
    void onRemoveCard() {

        // The alert appears only when a card number is stored and the phone is verified. After
        // clearCard the key is gone, so the default "0" is returned and the tap does nothing.
        if (!sharedPreferences.getString("card_number", "0").equals("0")
                &&  sharedPreferences.getBoolean("phone_number_verified", false))

        {
            showAlert();
        }

    }
    @OnClick(R.id.menu_button)
    void onMenu(View view)
    {
        // When opened from home, the icon acts as back. Otherwise it opens the menu through the
        // activity.
        if (fromHome)
        {
            getActivity().onBackPressed();

        }
        else {
            onHomeMenuItemSelected.onMenu();

        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the exception is swallowed and the
            // field stays null.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null)
            onHomeMenuItemSelected = null;
        super.onDetach();
    }
    private void showAlert()

    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dailogue);
        dialog.show();

        // The buttons are looked up on the dialog after setContentView has inflated its layout.
        Button yes = (Button) dialog.findViewById(R.id.yes);
        Button no = (Button) dialog.findViewById(R.id.no);
        ImageView close = (ImageView) dialog.findViewById(R.id.cancel);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Starts the request and closes the dialog at once. The result arrives later
                // through the callback methods.
                logoutCall();



                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();
            }
        });

    }

    void logoutCall()
    {
        // The progress dialog is shown before the request is queued, so it covers the wait for
        // either callback.
        progressDialog.show();
        logoutCall(getActivity(), sharedPreferences, this);
    }

    /** Logs the stored card out on the server; the settings screen's logout row sends it too. */
    static void logoutCall(Context context, SharedPreferences sharedPreferences, LogoutCallback logoutCallback)
    {
        // The body carries the device token and customer code. On a JSON error the request is
        // still queued with whatever fields were already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceToken", sharedPreferences.getString("new_token", ""));
            jsonObject.put("custCode",  sharedPreferences.getString("cust_code", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Queued under the tag "verify_pin" on the shared request queue.
        ServiceRequests.getInstance(context).
                addToRequestQueue(CustomRequests.logout(PublicValues.LOGOUT_URL, jsonObject, logoutCallback),
                        "verify_pin");
    }

    @Override
    public void onLogoutCallbackSuccess() {

        // The response may arrive after the fragment has left its activity, in which case it stops
        // before touching the UI or preferences.
        if (getActivity()==null||view==null)
        {
            return;
        }
        if (progressDialog!=null&&progressDialog.isShowing())
         progressDialog.dismiss();

        // Card data is cleared only after the server confirms the logout.
        clearCard(sharedPreferences);

        Toast.makeText(getActivity(),getActivity().getString(R.string.cardremoved), Toast.LENGTH_SHORT).show();
        onHomeMenuItemSelected.onHome();
    }

    /** Clears the card's keys once the server has logged the card out. */
    static void clearCard(SharedPreferences sharedPreferences)
    {
        // Putting null for a string removes that key, so later reads return the caller's default:
        // "" in init and "0" in onRemoveCard. Each edit is committed synchronously on its own.
        sharedPreferences.edit().putString("card_number", null).commit();
        sharedPreferences.edit().putString("cust_code", null).commit();
        sharedPreferences.edit().putString("barcode", null).commit();
        sharedPreferences.edit().putString("name", null).commit();
        sharedPreferences.edit().putBoolean("phone_number_verified", false).commit();
        sharedPreferences.edit().putString("pin", null).commit();
        sharedPreferences.edit().putString("email", null).commit();
        sharedPreferences.edit().putString("phone_number_from_card", null).commit();
        sharedPreferences.edit().putString("gender", null).commit();
        sharedPreferences.edit().putString("nationality", null).commit();
        sharedPreferences.edit().putString("age", null).commit();
        sharedPreferences.edit().putString("dob", null).commit();
        sharedPreferences.edit().putString("profile_image", null).commit();
    }

    @Override
    public void onLogoutCallbackFailed(String errorMessage, int errorType) {
        // Uses the same guard as the success path. A late failure after detaching is ignored, and
        // the progress dialog is left as it is.
        if (getActivity()==null||view==null)
        {
            return;
        }

        if (progressDialog!=null&&progressDialog.isShowing())
        progressDialog.dismiss();
        // 0: generic failure, 1: network failure, otherwise show the server message
        if (errorType==0)
            Toast.makeText(getActivity(),getActivity().getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        else if (errorType==1)
            Toast.makeText(getActivity(),getActivity().getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getActivity(),errorMessage, Toast.LENGTH_SHORT).show();
    }
}
