/*
 * Shows the phone number and e-mail of the region saved in shared preferences. onCreateView shows
 * a progress dialog and queues a contact request tagged "contact" with this fragment as its
 * callback. The success callback picks the saved region's entry from the returned map, fills the
 * two texts and keeps the entry in contactData. Every dial, mail and social-link action reads
 * contactData and does nothing until that entry is set. The failure callback dismisses the dialog
 * and shows a toast chosen by the error code.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.ContactDataDomain;
import com.telvinia.grand843562.interfaces.GetContactCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.HashMap;

/**
 * Contact us: the selected region's phone and e-mail, with buttons that dial, write a mail and
 * open the region's web links.
 */
public class ContactUsFragment extends Fragment implements GetContactCallback {
    @BindView(R.id.txt_phone)
    TextView phoneNumber;
    @BindView(R.id.txt_mail)
    TextView email;

    /**
     * Set in onCreateView; both callbacks return early while it is still null, that is, before the
     * view has been built.
     */
    View view;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * Null until a successful response holds an entry for the saved region; every action method
     * checks it before using it.
     */
    ContactDataDomain contactData;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        // Either callback dismisses the dialog, so it stays up until the request answers one way
        // or the other.
        progressDialog.show();
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(
                CustomRequests.getContactData(PublicValues.GET_METADATA_URL, this), "contact");
        return view;
    }

    @Override
    public void onGetContactSuccess(HashMap<String, ContactDataDomain> contactDataHashMap) {
        // getActivity() is null once the fragment is detached, and getString or a Toast would then
        // fail, so a late answer is dropped.
        if (getActivity() == null || view == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The map is keyed by region id: with "3" saved as selected_region_id, the entry under "3"
        // is used. A missing key sets contactData back to null, so the texts keep their earlier
        // values and the buttons stop acting.
        contactData = contactDataHashMap.get(sharedPreferences.getString("selected_region_id", ""));
        if (contactData != null) {
            phoneNumber.setText(contactData.getPhoneNumber());
            email.setText(contactData.getEmail());
        }
    }

    @Override
    public void onGetContactCallbackFailed(String msg, int code) {
        if (getActivity() == null || view == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Code 0 shows the generic error text, code 1 shows the network error text, and any other
        // code shows msg exactly as passed in.
        if (code == 0) {
            Toast.makeText(getActivity(), getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(getActivity(), getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    void onMenu() {
        onHomeMenuItemSelected.onMenu();
    }

    void onCall() {
        if (contactData != null) {
            // A number such as "12345" becomes tel:12345. ACTION_DIAL only opens the dialer with
            // the number filled in; it does not place the call.
            open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactData.getPhoneNumber())));
        }
    }

    void onEmail() {
        if (contactData != null) {
            // ACTION_SENDTO with a mailto: URI is answered only by apps that handle mail links.
            open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contactData.getEmail())));
        }
    }

    void onFb() {
        if (contactData != null) {
            openLink(contactData.getFacebook());
        }
    }

    void onLinkedIn() {
        if (contactData != null) {
            openLink(contactData.getLinkedin());
        }
    }

    void onTwit() {
        if (contactData != null) {
            openLink(contactData.getTwitter());
        }
    }

    void onInsta() {
        if (contactData != null) {
            openLink(contactData.getInstagram());
        }
    }

    void onYoutube() {
        if (contactData != null) {
            openLink(contactData.getYoutube());
        }
    }

    /**
     * Uri.parse does not check the link. A link that no installed app can open ends in open's
     * catch, so the tap has no effect.
     */
    private void openLink(String link) {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Starts the intent; with no app to handle it the tap does nothing. */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // This casts getActivity(), not the context argument. A failed cast is swallowed below
            // and leaves the field null.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception e) {
            // the host activity may not implement the menu listener
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference means the fragment does not hold the old activity after it has
        // been detached.
        if (onHomeMenuItemSelected != null) {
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
