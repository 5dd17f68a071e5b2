/*
 * Shows the customer's vouchers in a swipeable pager and their redemption history as a paged list.
 * onCreateView builds two date formats, sends the first page request and updates the activity's
 * notification count. Each request shows the progress dialog, and the reply comes back through
 * onGetRedemptionSuccess or onGetRedemptionCallbackFailed. Success rebuilds the voucher pager from
 * PublicValues.voucherdatas, stores the server's next page, and either replaces the list with a
 * new adapter or appends to the current one. The adapter's load-more callback sends the next
 * request, and onDestroyView resets the page, list and layout manager for the next view.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.adapter.RedemptionPagerAdapter;
import com.telvinia.grand843562.adapter.RedemptionRecyclerAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Redemption;
import com.telvinia.grand843562.interfaces.GetRedemptionCallback;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class RedemptionFragment extends Fragment implements GetRedemptionCallback {

    View view;
    private Unbinder unbinder;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.redemption_viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.history)
    TextView history;

    /**
     * spf and sdf are handed to the request builder with every request.
     */
    SimpleDateFormat spf;
    SimpleDateFormat sdf;
    SharedPreferences sharedPreferences;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    ProgressDialog progressDialog;
    RedemptionPagerAdapter pagerAdapter;
    RedemptionRecyclerAdapter redemptionRecyclerAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Rows shown so far; its size decides whether a response replaces the list or extends it.
     */
    ArrayList<Redemption> redemptionArrayList = new ArrayList<>();

    private static final String ARG_PARAM1 = "fromHome";
    /**
     * Page to request next; replaced by the server's nextPage on each success, and 0 stops
     * load-more requests.
     */
    int pageNumber = 1;
    Boolean fromHome = false;

    public RedemptionFragment() {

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
        // Created before makeRequest, which shows it at the start of every request, including
        // load-more ones.
        progressDialog = new ProgressDialog(getContext());
        view = inflater.inflate(R.layout.fragment_redemption, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);

        // Both formats must exist before makeRequest passes them on. They use the default locale,
        // so "dd MMM" gives text such as "05 Mar".
        spf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S");
        sdf = new SimpleDateFormat("dd MMM");

        makeRequest();

        ((MainActivity) getActivity()).setNotificationCount();
        return view;
    }

    private void makeRequest() {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
            jsonObject.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.getRedemption(PublicValues.GET_REDEMPTION_URL, jsonObject, RedemptionFragment.this, spf, sdf, pageNumber), "REDEMPTION");
    }

    @OnClick(R.id.menu_button)
    void onBack() {
        // onAttach sets the listener only when the host implements OnHomeMenuItemSelected.
        onHomeMenuItemSelected.onLoyalty(fromHome);
    }

    @Override
    public void onGetRedemptionCallbackFailed(String message, int errorType) {
        // A reply can arrive after onDestroyView has nulled view; returning here keeps the
        // callback away from unbound fields.
        if (getActivity() == null || view == null) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A failure shows only the no-data layout, with no message to the user.
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetRedemptionSuccess(ArrayList<Redemption> redemptions, String totalRedeemedPoints, int nextPage) {
        if (getActivity() == null || view == null) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The voucher pager is rebuilt from the shared list on every successful reply, including
        // appended pages, with one page per voucher.
        if (PublicValues.voucherdatas.size() > 0) {
            noData.setVisibility(View.GONE);
            pagerAdapter = new RedemptionPagerAdapter(getChildFragmentManager(), PublicValues.voucherdatas.size());
            viewPager.setAdapter(pagerAdapter);
            // Padding of 20 on each side, with clipToPadding off, lets neighbouring pages show at
            // the edges, and a margin of 20 separates the pages.
            viewPager.setClipToPadding(false);
            viewPager.setPageMargin(20);
            viewPager.setPadding(20, 0, 20, 0);
            circleIndicator.setViewPager(viewPager);
            // Keeps up to 3 pages on each side of the current one alive instead of recreating them
            // while swiping.
            viewPager.setOffscreenPageLimit(3);
        }

        // Stored before the list update, so the next load-more request asks for the page the
        // server named.
        pageNumber = nextPage;
        // An empty reply clears the header and leaves the current list and adapter untouched.
        if (redemptions.size() > 0) {
            // For example, currency "USD" and total "250" give "Total Redeemed Points USD 250".
            history.setText("Total Redeemed Points " + sharedPreferences.getString("selected_currency", "") + " " + totalRedeemedPoints);
            // At least a full page already shown means this reply is a later page, which is
            // appended to the existing adapter's list.
            if (redemptionArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {
                for (int i = 0; i < redemptions.size(); i++)
                    redemptionArrayList.add(redemptions.get(i));
                //Now both arrays are merged into one
                if (redemptionArrayList != null) {
                    // Clears the adapter's loading state so that it can trigger the next page.
                    redemptionRecyclerAdapter.setLoading(false);
                    bindData();
                    redemptionRecyclerAdapter.notifyDataSetChanged();
                }

            } else {
                // Otherwise the reply becomes the list and gets a fresh adapter bound to the same
                // list object.
                redemptionArrayList = redemptions;
                bindData();
                displayItemsWithPagination();
                recyclerView.setAdapter(redemptionRecyclerAdapter);
            }
        } else {
            history.setText("");
        }

    }

    public void displayItemsWithPagination() {
        /*create adapter*/
        redemptionRecyclerAdapter = new RedemptionRecyclerAdapter(getActivity(), redemptionArrayList, recyclerView);
        /*on Load data from server */
        redemptionRecyclerAdapter.setOnLoadMore(new LoadNextPageCallback() {
            @Override
            public void onLoadMorePageItems() {

                // Asks for more only when a full page is shown and the server has not returned
                // nextPage 0.
                if (redemptionArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {
                    if (pageNumber != 0) {
                        makeRequest();

                    }
                }
            }
        });
    }

    /**
     * Attaches the shared layout manager, creating it on first use; it runs before every adapter
     * update.
     */
    private void bindData() {
        if (recyclerView != null) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getContext());
            }
            if (linearLayoutManager != null && recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);

            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        view = null;
        progressDialog.dismiss();
        // A new view loads the first page again, into an adapter and a layout manager of its own.
        pageNumber = 1;
        redemptionArrayList = new ArrayList<>();
        // A layout manager can belong to only one RecyclerView, so nulling it lets bindData create
        // a new one for the next view.
        linearLayoutManager = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is swallowed, leaving the listener null when the host does not
            // implement OnHomeMenuItemSelected.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment keeps no reference to the old activity.
        if (onHomeMenuItemSelected != null)
            onHomeMenuItemSelected = null;
        super.onDetach();
    }

}
