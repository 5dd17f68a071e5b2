/*
 * Opening screen of the feedback flow: the submit button requests the feedback questions for the
 * selected region and, on success, opens FeedBackQuestionsActivity with the returned list. The
 * request is queued through ServiceRequests with this fragment as its GetFeedbackCallBack, so
 * results arrive in the two callback methods, which dismiss the progress dialog shown on submit.
 * The menu and cancel buttons forward to the host activity through OnHomeMenuItemSelected, which
 * is taken in onAttach and dropped in onDetach.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.FeedBackQuestionsActivity;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Feedback;
import com.telvinia.grand843562.interfaces.GetFeedbackCallBack;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements GetFeedbackCallBack {
    /**
     * Null when the host does not implement the interface, and again after onDetach.
     */
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_feedback_starting, container, false);
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        return view;
    }

    @OnClick(R.id.menu_button)
    void onMenu() {
        onHomeMenuItemSelected.onMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an OnHomeMenuItemSelected throws ClassCastException here, which is
        // caught and leaves the field null.
        try {
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception e) {
            // host activity does not provide menu callbacks
        }
    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected = null;
        }
        super.onDetach();
    }

    /**
     * Shows the dialog before queuing, and only the callbacks or onDestroyView dismiss it.
     * regionId is sent as an empty string when no region is stored.
     */
    @OnClick(R.id.submit)
    void onStartQuestions() {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regionId", sharedPreferences.getString("selected_region_id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through this fragment's GetFeedbackCallBack methods below.
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.getFeedback(PublicValues.GET_FEEDBACK_URL, jsonObject, this), "get_store_promos");
    }

    @Override
    public void onGetFeedbackCallbackSuccess(ArrayList<Feedback> feedbackArrayList) {
        // The reply can arrive after the fragment is detached; with no activity there is no
        // context for the dialog, intent or toast, so it is dropped.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(getActivity(), FeedBackQuestionsActivity.class);
        // An ArrayList matches the Serializable overload of putExtra, so the list travels
        // serialized under the key "feedbacks".
        intent.putExtra("feedbacks", feedbackArrayList);
        startActivity(intent);
    }

    @Override
    public void onGetFeedbackCallbackFailed(String message, int code) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // 0 means a generic error and 1 a network error. Any other code shows the message as-is.
        if (code == 0) {
            Toast.makeText(getActivity(), getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(getActivity(), getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.cancel)
    void onClose() {
        onHomeMenuItemSelected.onHome();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view when the fragment goes away
        // while a request is still pending.
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        unbinder.unbind();
    }
}
