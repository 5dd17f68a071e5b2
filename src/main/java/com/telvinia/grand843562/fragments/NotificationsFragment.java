/*
 * Shows a paged list of notifications for the stored customer and region, and lets the user swipe
 * rows away to delete them on the server. onCreateView binds the views and requests page 1.
 * onGetNotificationsCallbackSuccess either builds the adapter, swipe handling and load-more hook
 * on the first load, or appends a later page to the list the adapter already holds. The load-more
 * hook calls makeRequest again with pageNumber, which each success replaces with the next page
 * from the response; a value of 0 ends paging. One ProgressDialog is shown per request and
 * dismissed by its callback, and onDestroyView resets the paging state.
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
import com.telvinia.grand843562.adapter.NotificationRecycleAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Notification;
import com.telvinia.grand843562.interfaces.DeleteNotificationCallback;
import com.telvinia.grand843562.interfaces.GetNotificationsCallback;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;
import com.telvinia.grand843562.utilities.SwipeableItemClickListener;
import com.hudomju.swipe.OnItemClickListener;
import com.hudomju.swipe.SwipeToDismissTouchListener;
import com.hudomju.swipe.adapter.RecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own load and delete responses, which can land after the view is gone; that is why
 * the callbacks check getActivity() and view first.
 */
public class NotificationsFragment extends Fragment implements GetNotificationsCallback, DeleteNotificationCallback {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    TextView noData;
    /**
     * Host activity, set in onAttach when it implements the interface and cleared in onDetach.
     */
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks use it to tell whether
     * the layout still exists.
     */
    View view;
    private Unbinder unbinder;
    ProgressDialog progressDialog;
    SimpleDateFormat spf;
    SimpleDateFormat sdf;
    NotificationRecycleAdapter notificationRecycleAdapter;
    /**
     * Shared with the adapter: the first page replaces this reference, and later pages are
     * appended in place so the adapter sees them.
     */
    ArrayList<Notification> notificationArrayList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Page to request next: it starts at 1 and is set from each response, and 0 means there are no
     * more pages.
     */
    int pageNumber = 1;
    LinearLayoutManager linearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notications, container, false);
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        makeRequest();
        return view;
    }

    private void makeRequest() {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Unset preferences are sent as "0".
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", "0"));
            jsonObject.put("regionId", sharedPreferences.getString("selected_region_id", "0"));
            jsonObject.put("pageNumber", String.valueOf(pageNumber));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pageNumber goes both into the body and to the request builder; the response comes back
        // to this fragment's callbacks.
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.getNotifications(PublicValues.VIEW_NOTIFICATIONS_URL, jsonObject, this, pageNumber), "REDEMPTION");
    }

    @Override
    public void onGetNotificationsCallbackFailed(String errorMessage, int errorCode) {

        if (getActivity() != null && view != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Code 0 shows a generic error and code 1 a network error; any other code is taken as
            // no notifications and shows the empty-state text.
            if (errorCode == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
            } else if (errorCode == 1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
            } else {
                noData.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onGetNotificationsCallbackSuccess(ArrayList<Notification> loadedNotifications, int nextPage) {
        if (getActivity() != null && view != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            noData.setVisibility(View.GONE);
            pageNumber = nextPage;
            // A list already holding at least a full page means this response is a later page.
            // Example with a page size of 10: with 10 rows shown, 4 loaded rows give 14 rows in
            // the same adapter; with fewer than 10 rows, as on the first load, the response
            // replaces the list and the adapter is rebuilt.
            if (notificationArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {
                // Append to the list the adapter already holds
                for (int i = 0; i < loadedNotifications.size(); i++) {
                    notificationArrayList.add(loadedNotifications.get(i));
                }
                if (notificationArrayList != null) {
                    // Resets the adapter's loading state now that the page has arrived.
                    notificationRecycleAdapter.setLoading(false);
                    bindData();
                    notificationRecycleAdapter.notifyDataSetChanged();
                }
            } else {
                notificationArrayList = loadedNotifications;
                bindData();
                // Must run before setAdapter, because it creates the adapter that the next line
                // attaches.
                displayItemsWithPagination();
                recyclerView.setAdapter(notificationRecycleAdapter);
                final SwipeToDismissTouchListener<RecyclerViewAdapter> touchListener =
                        new SwipeToDismissTouchListener<>(
                                new RecyclerViewAdapter(recyclerView),
                                new SwipeToDismissTouchListener.DismissCallbacks<RecyclerViewAdapter>() {
                                    @Override
                                    public boolean canDismiss(int position) {
                                        // Only rows whose delete status is true can be swiped
                                        // away.
                                        return notificationArrayList.get(position).getDeleteStatus();
                                    }

                                    @Override
                                    public void onDismiss(RecyclerViewAdapter view, int position) {
                                        // The delete request is sent and the row is removed from
                                        // the adapter at once, without waiting for the server's
                                        // answer.
                                        deleteNotification(notificationArrayList.get(position).getId());
                                        notificationRecycleAdapter.remove(position);

                                    }
                                }
                        );
                recyclerView.setOnTouchListener(touchListener);
                recyclerView.setOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());
                // Within a row pending dismissal, tapping the delete view completes the removal
                // and tapping undo restores the row.
                recyclerView.addOnItemTouchListener(new SwipeableItemClickListener(getActivity(),
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (view.getId() == R.id.txt_delete) {
                                    touchListener.processPendingDismisses();
                                } else if (view.getId() == R.id.txt_undo) {
                                    touchListener.undoPendingDismiss();
                                }
                            }
                        }));
            }
        }
    }

    private void deleteNotification(String id) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notificationId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.deleteNotification(PublicValues.DELETE_NOTIFICATION_URL, jsonObject, this), "delete_noification");


    }

    /**
     * Builds the adapter over the current list, together with the hook that fetches the next page.
     */
    public void displayItemsWithPagination() {
        notificationRecycleAdapter = new NotificationRecycleAdapter(getActivity(), notificationArrayList, recyclerView);
        notificationRecycleAdapter.setOnLoadMore(new LoadNextPageCallback() {
            @Override
            public void onLoadMorePageItems() {
                // Fetches more only when at least a full page is shown and the last response did
                // not set pageNumber to 0.
                if (notificationArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE)
                {
                    if (pageNumber != 0) {
                        makeRequest();

                    }
                }
            }
        });
    }

    /**
     * Creates the layout manager once per view and reuses it for later pages; onDestroyView clears
     * it so a new view gets a fresh one.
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

    @OnClick(R.id.menu_button)
    void onMenu() {
        onHomeMenuItemSelected.onMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity does not implement the interface, the cast fails, the exception is
            // swallowed and the field stays null.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception ex) {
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
        // Unbinding clears recyclerView and noData; view is nulled next, so later callbacks skip
        // their UI work.
        unbinder.unbind();
        view = null;
        // Dismissed so the dialog does not outlive the view it was shown over.
        progressDialog.dismiss();
        // A new view loads the first page again, into an adapter and a layout manager of its own.
        pageNumber = 1;
        notificationArrayList = new ArrayList<>();
        linearLayoutManager = null;
    }

    @Override
    public void onDeleteNotificationCallbackSuccess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDeleteNotificationCallbackFailed(String errorMessage, int errorCode) {

        if (getActivity() != null && view != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The codes match a failed load, except that any other code shows the server's message
            // instead of the empty state.
            if (errorCode == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
            } else if (errorCode == 1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
