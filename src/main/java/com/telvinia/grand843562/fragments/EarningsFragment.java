/*
 * Shows the customer's earnings, grouped by bill date and loaded one page at a time, under a
 * running total. makeRequest posts the customer code and page number to a request queue, and the
 * result comes back through the GetEarningsCallback methods. Those methods read static state in
 * PublicValues, namely totalEarnings and earningsHashMap, and drain the map after each use. The
 * first page builds an adapter whose load-more hook calls makeRequest again. Later pages are added
 * to the same list object, and the adapter is refreshed.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.EarningsRecyclerAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.DateDomain;
import com.telvinia.grand843562.domain.Earnings;
import com.telvinia.grand843562.domain.Total;
import com.telvinia.grand843562.interfaces.GetEarningsCallback;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.EarningsItemTypes;
import com.telvinia.grand843562.utilities.PublicValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningsFragment extends Fragment implements GetEarningsCallback {

    SimpleDateFormat sdf, spf;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    EarningsRecyclerAdapter earningsRecyclerAdapter;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;
    View view;
    @BindView(R.id.history)
    TextView history;
    @BindView(R.id.totalearning)
    TextView total;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    SharedPreferences sharedPreferences;
    ArrayList<EarningsItemTypes> consolidatedList = new ArrayList<>();
    /**
     * Starts at 1 and is then replaced by the page number passed to onGetEarningsSuccess. A value
     * of 0 stops further load-more requests.
     */
    int pageNumber = 1;
    private Unbinder unbinder;
    /**
     * Read from the arguments and passed unchanged to onLoyalty when the menu button is tapped.
     */
    Boolean fromHome = false;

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

        view = inflater.inflate(R.layout.fragment_earnings, container, false);
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        // spf parses the date keys of the earnings map, using a 12-hour clock (hh) plus a fraction
        // of a second. sdf turns each key into a day-month-year header.
        spf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S");
        sdf = new SimpleDateFormat("dd-MMM-yyyy");
        progressDialog = new ProgressDialog(getContext());
        // The first page loads as soon as the view is created.
        makeRequest();
        return view;
    }

    private void makeRequest() {

        // Dismissed by either callback, or by onDestroyView if the view goes away first.
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing customer code is sent as an empty string. A JSONException is only printed,
            // and the request still goes out with whatever fields were added.
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
            jsonObject.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is queued under the tag "earning" and carries this fragment as its callback,
        // along with the current page number.
        ServiceRequests.getInstance(getActivity())
                .addToRequestQueue(CustomRequests
                        .getEarning(PublicValues.GET_MY_EARNINGS_URL, jsonObject, this, pageNumber), "earning");
    }

    @OnClick(R.id.menu_button)
    void onMenu(){
        onHomeMenuItemSelected.onLoyalty(fromHome);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The cast throws if the activity does not implement OnHomeMenuItemSelected. The
            // exception is swallowed and the field stays null.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        }catch (Exception exception){

        }

    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null){
            onHomeMenuItemSelected = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting view to null makes any later callback skip its UI work, because both callbacks
        // check view != null.
        unbinder.unbind();
        view = null;
        progressDialog.dismiss();
        // A new view loads the first page again, into an adapter of its own.
        pageNumber = 1;
        consolidatedList = new ArrayList<>();
    }

    @Override
    public void onGetEarningsCallbackFailed(String errorMessage, int status) {

        // UI updates happen only while the fragment is attached and its view exists.
        if (getActivity() != null && view != null) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure the total shows the stored currency, then a space and 0.0. Status 0 gives
            // a generic message and status 1 a network message. Any other status shows the server
            // message and marks the history as empty.
            total.setText(sharedPreferences.getString("selected_currency", "") + " " + "0.0");
            if (status == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
            } else if (status == 1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                history.setText(getActivity().getString(R.string.no_records));
            }
        }
    }

    @Override
    public void onGetEarningsSuccess(int pageNumber) {

        if (getActivity() != null && view != null) {

            // Keeps the page number this response reports. The load-more hook reads it, and 0
            // blocks further pages.
            this.pageNumber = pageNumber;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The total is compared with the literal text "null", and in that case 0.0 is shown
            // instead.
            if (PublicValues.totalEarnings.equals("null")){
                total.setText(sharedPreferences.getString("selected_currency", "") + " " + "0.0");
            } else {
                total.setText(sharedPreferences.getString("selected_currency", "") + " " + PublicValues.totalEarnings);
            }

            // Each date group is flattened into a header, numbered rows and a day total. For
            // example, one date with three earnings adds five items: the header, rows 1 to 3, and
            // the total.
            if (PublicValues.earningsHashMap.size() > 0) {
                history.setText(getActivity().getString(R.string.history));
                ArrayList<EarningsItemTypes> tempList = new ArrayList<>();
                Iterator it = PublicValues.earningsHashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    DateDomain object = new DateDomain();
                    String nativeFormt = pair.getKey().toString();
                    Date newdate = null;
                    try {
                        // If the key does not parse, the header is still added but has no bill
                        // date.
                        newdate = spf.parse(nativeFormt);
                        object.setBillDate(sdf.format(newdate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    tempList.add(object);
                    ArrayList<Earnings> earningsArrayList = (ArrayList<Earnings>) pair.getValue();
                    int count = 1;
                    for (Earnings loyaltyObject : earningsArrayList) {
                        loyaltyObject.setSerialNumber(String.valueOf(count));
                        count++;
                        tempList.add(loyaltyObject);
                    }

                    Total total = new Total();
                    // The day total is taken from the first entry, so every group must hold at
                    // least one entry, or get(0) throws.
                    total.setTotal(earningsArrayList.get(0).getBillDayTotal());
                    tempList.add(total);
                    // Removing each entry drains the shared map. Without this, the next page's
                    // response would show these groups again.
                    it.remove();
                }

                // Once the list already holds at least one full page, new rows are appended.
                // Otherwise the list is replaced and a new adapter is built.
                if (consolidatedList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {

                    if (consolidatedList != null) {
                        // Next page: append to the list the adapter already shows
                        consolidatedList.addAll(tempList);
                        // Clears the adapter's loading flag so scrolling can ask for the next page
                        // again.
                        earningsRecyclerAdapter.setLoading(false);
                        bindData();
                        earningsRecyclerAdapter.notifyDataSetChanged();
                    }

                } else {

                    consolidatedList = tempList;
                    bindData();
                    displayItemsWithPagination();
                    recyclerView.setAdapter(earningsRecyclerAdapter);
                }


            } else if (consolidatedList.isEmpty()) {
                history.setText(getActivity().getString(R.string.no_records));
            }
        } else {
            // A reply that comes with no view to show it leaves no rows for the next load.
            PublicValues.earningsHashMap.clear();
        }

    }

    public void displayItemsWithPagination() {
        // The adapter keeps the list and the RecyclerView it is given, and it calls the hook below
        // when more items are needed.
        earningsRecyclerAdapter = new EarningsRecyclerAdapter(consolidatedList, getActivity(), recyclerView);
        earningsRecyclerAdapter.setOnLoadMore(new LoadNextPageCallback() {
            @Override
            public void onLoadMorePageItems() {
                // Checked each time the hook fires. A list shorter than one page, or a page number
                // of 0, means there is nothing more to load.
                if (consolidatedList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE && pageNumber != 0) {
                    makeRequest();
                }
            }
        });
    }

    private void bindData(){

        if (recyclerView != null) {
            // Builds the layout manager only if it is missing, then attaches it to the list.
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getActivity());
            }

            if (linearLayoutManager != null && recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
        }


    }
}
