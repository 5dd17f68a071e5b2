/*
 * Shows the user's promotions in a two-column grid and loads them page by page from the server.
 * onCreateView sends the first request; the GetUserPromotionsCallback methods receive the result
 * and either build a new adapter or append to the list the adapter already holds. The adapter's
 * load-more callback triggers makeRequest again, using the page number from the last response.
 * Responses that arrive after the view is destroyed are ignored, because onDestroyView sets view
 * to null.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.UserPromotionRecyclerAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.UserPromotion;
import com.telvinia.grand843562.interfaces.GetUserPromotionsCallback;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ValuedOffersFragment extends Fragment implements GetUserPromotionsCallback {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    View view;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    UserPromotionRecyclerAdapter userPromotionRecyclerAdapter;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<UserPromotion> userPromotionArrayList = new ArrayList<>();
    /**
     * Page to request next. It starts at 1 and is replaced with the server's nextPage on each
     * success; 0 stops further loading.
     */
    int pageNumber=1;
    SharedPreferences sharedPreferences;
    private Unbinder unbinder;
    Boolean fromHome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fromHome = getArguments().getBoolean("fromHome");
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_valued_offers, container, false);
        unbinder = ButterKnife.bind(this, view);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        progressDialog = new ProgressDialog(getContext());
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);


        // The progress dialog and preferences are created above because makeRequest uses both
        // right away.
        makeRequest();


        return view;
    }

    @Override
    public void onGetUserPromotionsCallbackFailed(String errorMessage, int errorCode) {
        // Checking view as well as the activity skips results that arrive after onDestroyView has
        // torn the screen down.
        if (getActivity()!=null && view !=null){
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (errorCode == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();

            } else if (errorCode == 1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.networkeror), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGetUserPromotionsCallbackSuccess(ArrayList<UserPromotion> loadedUserPromotions,int nextPage) {

        if (getActivity()!=null && view !=null){
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        // Stored before branching, so the next load-more request asks for the page the server
        // named.
        pageNumber=nextPage;

            // A full list means the adapter from an earlier page exists, so items are appended.
            // For example, with a page size of 10, a first response of 10 items makes the second
            // response append, giving 20. A short first list instead goes through the replace
            // branch below.
            if (userPromotionArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE){



                for (int i = 0; i < loadedUserPromotions.size(); i++) {
                    userPromotionArrayList.add(loadedUserPromotions.get(i));
                }

                if (userPromotionArrayList != null) {
                    userPromotionRecyclerAdapter.setLoading(false);
                    bindData();
                    userPromotionRecyclerAdapter.notifyDataSetChanged();
                }


            }else{
                // The adapter is built on this same list object, so later appends in the branch
                // above show up after notifyDataSetChanged.
                userPromotionArrayList = loadedUserPromotions;
                bindData();
                displayItemsWithPagination();
                recyclerView.setAdapter(userPromotionRecyclerAdapter);

            }


}
    }




    @OnClick(R.id.menu_button)
    void onMenu(){
        onHomeMenuItemSelected.onLoyalty(fromHome);
    }


    public void displayItemsWithPagination() {
        userPromotionRecyclerAdapter = new UserPromotionRecyclerAdapter(userPromotionArrayList, getActivity(),recyclerView);
        userPromotionRecyclerAdapter.setOnLoadMore(new LoadNextPageCallback() {
            @Override
            public void onLoadMorePageItems() {
                // No request is made when the list never filled a page or the server returned
                // nextPage 0.
                if (userPromotionArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE && pageNumber!=0){
                    makeRequest();
                }

            }
        });

    }


    private void makeRequest() {
        JSONObject jsonObject = new JSONObject();
        // The dialog is shown before the request is queued; only the success and failure callbacks
        // dismiss it.
        progressDialog.show();
            try {
                jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
                // Keys missing from preferences are sent as empty strings, and a missing language
                // is sent as "english".
                jsonObject.put("regionId",sharedPreferences.getString("selected_region_id", ""));
                jsonObject.put("pageNumber", pageNumber);
                jsonObject.put("language",sharedPreferences.getString("selected_language", "english"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


     // pageNumber goes both in the JSON body and to CustomRequests, and the request is queued
     // under the tag "get_user_promos".
     ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.getUserPromotions(PublicValues.GET_USER_PROMOTIONS_URL, jsonObject, this,pageNumber), "get_user_promos");

    }



    /**
     * Creates the two-column layout manager again if needed, then attaches it, doing nothing while
     * the RecyclerView is unbound.
     */
    private void bindData() {
        if (recyclerView != null) {
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);

            }

            if (gridLayoutManager != null && recyclerView != null) {
                recyclerView.setLayoutManager(gridLayoutManager);

            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the activity does not implement OnHomeMenuItemSelected, the exception is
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so that late network callbacks see null and return early.
        view = null;
        // Dismissed so an open dialog does not outlive the view that started the request.
        progressDialog.dismiss();
        // A new view loads the first page again, into an adapter of its own.
        pageNumber = 1;
        userPromotionArrayList = new ArrayList<>();
    }


}
