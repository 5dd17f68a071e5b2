/*
 * Shows the customer's purchase history as a paged list under a purchase total, loading further
 * pages from the server as the user scrolls. onCreateView shows a progress dialog and sends the
 * first request, built from the saved customer code and pageNumber. The server answers through
 * onGetPurchaseSuccess or onGetPurchaseCallbackFailed. The success path either replaces the list
 * and builds a new adapter, whose load-more callback sends the next request, or appends to the
 * existing list. pageNumber carries the next page between these calls and is reset with the list
 * when the view is destroyed.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.PurchaseRecyclerAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.PurchaseData;
import com.telvinia.grand843562.interfaces.GetPurchaseCallback;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseFragment extends Fragment implements GetPurchaseCallback {

    View view;
    private Unbinder unbinder;

    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    PurchaseRecyclerAdapter purchaseRecyclerAdapter;
    @BindView(R.id.recyclerview12)
    RecyclerView recyclerView;
    @BindView(R.id.menu_button)
    ImageView menubutton;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.history)
    TextView history;
    LinearLayoutManager linearLayoutManager;

    /**
     * Rows shown so far; its size decides whether a response starts a new list or is appended as a
     * later page.
     */
    ArrayList<PurchaseData> purchaseArrayList = new ArrayList<>();

    OnHomeMenuItemSelected onHomeMenuItemSelected;
    /**
     * Page to request next; starts at 1, is replaced by the server's nextPage on each success, and
     * a value of 0 stops further load-more requests.
     */
    int pageNumber =1;
 private static final String ARG_PARAM1 = "fromHome";
    /**
     * Read from the "fromHome" argument and handed back unchanged through onLoyalty when the menu
     * button is tapped.
     */
    Boolean fromHome =false;

    public PurchaseFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromHome = getArguments().getBoolean(ARG_PARAM1);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_purchase, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Preferences must be loaded before makeRequest, which reads the customer code from them;
        // the success path later reads the currency label from them.
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        makeRequest();
        // The layout manager is created after the request is queued; bindData also creates one if
        // it is still null when a response arrives.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return view;
    }

    private void makeRequest(){
        /*making server request*/
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing cust_code is sent as an empty string rather than stopping the request.
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
            jsonObject.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fragment itself is the callback, so the response comes back into
        // onGetPurchaseSuccess or onGetPurchaseCallbackFailed.
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.getPurchase(PublicValues.SEARCH_PURCHASE_URL, jsonObject, PurchaseFragment.this, pageNumber), " purchase");

    }

    @OnClick(R.id.menu_button)
    void onMenu(){
        // Relies on onAttach having set the listener, which happens only when the host activity
        // implements OnHomeMenuItemSelected.
        onHomeMenuItemSelected.onLoyalty(fromHome);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is swallowed, so the host activity must implement
            // OnHomeMenuItemSelected for the menu button to work.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception ignored){}

    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null)
            onHomeMenuItemSelected = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        view = null;
        // Dismissing here keeps the dialog from outliving the view when no response has arrived
        // yet.
        progressDialog.dismiss();
        // A new view loads the first page again, into an adapter of its own.
        pageNumber = 1;
        purchaseArrayList = new ArrayList<>();
    }

    @Override
    public void onGetPurchaseCallbackFailed(String message, int errorType) {
        // Responses can arrive after the view is gone; onDestroyView nulls view, so this check
        // keeps the callback from touching unbound fields.
        if (getActivity() == null || view == null) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        history.setText(getResources().getText(R.string.no_records));
        // errorType 0 shows a generic message, 1 shows a network message, and any other value
        // shows the server's own message text.
        if (errorType == 0){
            Toast.makeText(getActivity(), getActivity().getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        }else if (errorType == 1){
            Toast.makeText(getActivity(), getActivity().getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPurchaseSuccess(ArrayList<PurchaseData> purchaseList, int nextPage) {
        if (getActivity() == null || view == null) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only the first page sets the header, and the total comes from the first item. For
        // example, a saved currency "USD" and a total of 120 show "USD 120".
        if (pageNumber ==1) {//first page data
            if (purchaseList.size() > 0) {
                total.setText(sharedPreferences.getString("selected_currency", "")+" "+purchaseList.get(0).getTotal());
                history.setText(getResources().getText(R.string.history));
            }else {

                history.setText(getResources().getText(R.string.no_records));
            }
        }
        // Stored before the list update, so the next load-more request asks for the page the
        // server named; 0 ends paging.
        pageNumber = nextPage;

        // A list that already holds at least a full page means this response is a later page. With
        // a page size of 10, a list of 10 rows plus a 10-row reply becomes 20 rows in the same
        // adapter.
        if (purchaseArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {//pagination call
            for (int i = 0; i < purchaseList.size(); i++)
                purchaseArrayList.add(purchaseList.get(i));
            //Now both arrays are merged into one
            if (purchaseRecyclerAdapter != null) {
                // Clears the adapter's loading state so that it can ask for the next page again.
                purchaseRecyclerAdapter.setLoading(false);
                bindData();
                purchaseRecyclerAdapter.notifyDataSetChanged();
            }
        } else {//on Load data from server set to adapter
            // A first page, or any reply while fewer than a full page are shown, replaces the list
            // and gets a fresh adapter.
            purchaseArrayList = purchaseList;
            bindData();
            displayItemsWithPagination();
            recyclerView.setAdapter(purchaseRecyclerAdapter);
        }
    }

    public void displayItemsWithPagination() {

        // The adapter gets the same list object, so later appends to purchaseArrayList are what
        // notifyDataSetChanged shows.
        purchaseRecyclerAdapter = new PurchaseRecyclerAdapter(getActivity(), purchaseArrayList, recyclerView);

        purchaseRecyclerAdapter.setOnLoadMore(new LoadNextPageCallback() {
            @Override
            public void onLoadMorePageItems() {

                // Asks for more only when a full page is shown and the server has not returned
                // nextPage 0.
                if (purchaseArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {
                    if (pageNumber != 0) {
                        //load page items
                        makeRequest();
                    }
                }
            }
        });
    }

/*bind data to view*/
    private void bindData() {
        // Attaches the shared layout manager, creating it if needed; it runs before every adapter
        // update.
        if (recyclerView != null) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getContext());
            }
            if (linearLayoutManager != null && recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }

        }
    }
}
