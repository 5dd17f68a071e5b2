/*
 * Shows one store's promotions in a paged list, loading pages from a remote service and appending
 * them as the user scrolls. onCreate sets the locale, reads the store from the launching intent
 * and picks that store's location from the local database. It then calls makeRequest for the first
 * page. Each response comes back through onGetPromotionCallbackSuccess or
 * onGetPromotionCallbackFailed, which fill userPromotionArrayList and, when needed, build a new
 * adapter. The adapter's load-more callback calls makeRequest again while pageNumber is not zero,
 * so pageNumber, the list and the adapter are shared state that only the callbacks change.
 */
package com.telvinia.grand843562.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.StorePromotionDetailsRecyclerAdapter;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.interfaces.GetPromotionCallback;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PromotionDetailActivity extends AppCompatActivity implements GetPromotionCallback {
    /**
     * Read from the intent together with storeId, split into the two title views and handed to
     * every adapter that is built.
     */
    String storeName;
    DataBaseHandler dataBaseHandler;
    //Layout Manager
    private LinearLayoutManager linearLayoutManager;

    //RECYCLER VIEW
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.count_badge)
    TextView notificationCount;
    /**
     * Replaced by displayItemsWithPagination on a first page and after every failure; only the
     * success path for later pages keeps the current instance and notifies it.
     */
    StorePromotionDetailsRecyclerAdapter storePromotionDetailsRecyclerAdapter;

    //FRAGMENTS
    private Fragment fragment;
    private FragmentManager fragmentManager;



    //SHARED PREFERENCES
    SharedPreferences sharedPreferences;



    //LIST
    private ArrayList<Promotion> userPromotionArrayList = new ArrayList<>();



    //OTHER VARIABLES
    private String regionId;
    /**
     * Read from the intent's storeId extra, sent in every request and used to find the matching
     * location. Stays null when the activity starts without extras.
     */
    String storeId;
    /**
     * One dialog is reused for every page request: makeRequest shows it, and each callback and
     * onDestroy dismiss it if it is still showing.
     */
    ProgressDialog progressDialog;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    //PAGE NUMBER
    int pageNumber = 1;
    /**
     * Location whose store id equals storeId. The last match in the database list wins, and it
     * stays null when none matches.
     */
    LocationDomain locationDomain = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_promotion_detail);

        // Binding has to follow setContentView, because title1, title2, notificationCount and
        // recyclerView are used further down in this method.
        ButterKnife.bind(this);
        dataBaseHandler = new DataBaseHandler(this);
        fragmentManager = getSupportFragmentManager();
        progressDialog = new ProgressDialog(this);

        //GET SHARED PREFERENCES
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);

        //GET SAVED REGION ID
        regionId = sharedPreferences.getString("selected_region_id", "");

        //SET THE CURRENT LANGUAGET
        String languageToLoad = sharedPreferences.getString("selected_language", "english").substring(0, 2);
        // Only the first two letters of the saved language become the locale code, e.g. "english"
        // gives "en". The locale is set as the default and pushed into the resources, so later
        // getString calls here and in the callbacks use that language.
        Locale myLocale = new Locale(languageToLoad);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        //GET THE STORE ID AND NAME FROM THE CALLING ACTIVITY
        if (getIntent().getExtras() != null) {
            //GET THE EXTRAS FROM THE INTENT
            if (!getIntent().getStringExtra("storeId").isEmpty()) {
                storeId = getIntent().getStringExtra("storeId");
                storeName = getIntent().getStringExtra("storeName");
                // The first word goes to title1 with a trailing space, and the rest keeps its own
                // leading space. E.g. "Green Market Plaza" gives title1 "Green " and title2 "
                // Market Plaza".
                String[] words = storeName.split(" ");
                title1.setText(words[0] + " ");
                title2.setText(storeName.substring(words[0].length(), storeName.length()));
            }

        }

        ArrayList<LocationDomain> locationDomains = dataBaseHandler.getAllLocations();
        for (LocationDomain location : locationDomains) {
            if (location.getStoreId().equals(storeId)) {
                locationDomain = location;
            }
        }

        //MAKE A REQUEST TO GET THE PROMOTIONS
        makeRequest();
        // THE BADGE IS HIDDEN FOR THE STRING "0" AND FOR A MISSING COUNT.
        if (sharedPreferences.getString("notification_count", "0").equals("0")) {
            notificationCount.setVisibility(View.GONE);

        } else {
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(sharedPreferences.getString("notification_count", ""));
        }
    }

    //GET PROMOTION FAILED
    @Override
    public void onGetPromotionCallbackFailed(String message, int errorCode) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // ON FAILURE A NEW ADAPTER IS BUILT OVER THE ITEMS ALREADY LOADED, WITH ITS LOAD-MORE
        // CALLBACK, SO SCROLLING ASKS FOR THE FAILED PAGE AGAIN.
        displayItemsWithPagination();
        // The fresh adapter has loading cleared so a later scroll can ask for the failed page
        // again. bindData reattaches the layout manager before the adapter is set.
        storePromotionDetailsRecyclerAdapter.setLoading(false);
        bindData();
        recyclerView.setAdapter(storePromotionDetailsRecyclerAdapter);
        // Codes 0 and 1 map to fixed string resources; any other code shows the message passed in
        // by the request.
        if (errorCode == 0) {
            Toast.makeText(this, getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        } else if (errorCode == 1) {
            Toast.makeText(this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    //GET PROMOTION SUCCESS
    @Override
    public void onGetPromotionCallbackSuccess(ArrayList<Promotion> loadedUserPromotions, int pageNumberResponse) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        //SET THE PAGE NUMBER FOR NEXT REQUEST
        pageNumber = pageNumberResponse;
        //CHECK IF THE LIST ALREADY HAS 10 OR MORE ITEMS
        if (userPromotionArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {
            //ADD EACH MORE ITEMS TO THE ORIGINAL LIST
            for (int i = 0; i < loadedUserPromotions.size(); i++) {
                userPromotionArrayList.add(loadedUserPromotions.get(i));
            }


            if (userPromotionArrayList != null) {
                // Clearing loading lets the adapter fire onLoadMorePageItems again for the next
                // page.
                storePromotionDetailsRecyclerAdapter.setLoading(false);
                bindData();
                storePromotionDetailsRecyclerAdapter.notifyDataSetChanged();
            }

        } else {
            // The response list object itself becomes the backing list, so later pages are
            // appended to it.
            userPromotionArrayList = loadedUserPromotions;
            bindData();
            displayItemsWithPagination();
            recyclerView.setAdapter(storePromotionDetailsRecyclerAdapter);
        }
    }

    //DISPLAY ITEMS IN THE LIST
    public void displayItemsWithPagination() {
        // Builds a new adapter over the current list and store details. Callers still have to set
        // it on recyclerView themselves.
        storePromotionDetailsRecyclerAdapter = new StorePromotionDetailsRecyclerAdapter(this, userPromotionArrayList, locationDomain, recyclerView, storeId, storeName);
        storePromotionDetailsRecyclerAdapter.setOnLoadMore(new LoadNextPageCallback() {
            @Override
            public void onLoadMorePageItems() {
                // A further page is only requested once at least one full page is shown and the
                // last response did not return page 0. E.g. a first page shorter than the page
                // size means no further request is made.
                if (userPromotionArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {
                    if (!(pageNumber == 0)) {
                        makeRequest();
                    }
                }
            }
        });
    }

    //MAKE A REQUEST TO GET THE STORE PROMOS
    private void makeRequest() {
        // The body carries storeId, the current pageNumber and the full saved language name, not
        // the two-letter code used for the locale.
        JSONObject jsonObject = new JSONObject();
        progressDialog.show();
        try {
            jsonObject.put("storeId", storeId);
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("language", sharedPreferences.getString("selected_language", "english"));
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the request is still queued with
            // whatever fields were already put.
            e.printStackTrace();
        }

        // Queued under the tag get_store_promos, with this activity as the callback and the page
        // number being asked for.
        ServiceRequests.getInstance(this).addToRequestQueue(CustomRequests.getStorePromotions(PublicValues.GET_STORE_PROMOTIONS_URL, jsonObject, this, pageNumber), "get_store_promos");
    }

    //BIND THE DATA TO THE LIST AND ADAPTER
    private void bindData() {
        // Creates the layout manager once and sets it on recyclerView on every call, so repeated
        // calls reuse the same manager.
        if (recyclerView != null) {
            //CHECK IF ITS NULL
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this);
            }
            //CHECK AGAIN IF ITS NULL  & SET THE LAYOUT MANAGER TO THE RECYCLERVIEW
            if (linearLayoutManager != null && recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
        }
    }

    @OnClick(R.id.menu_button)
    void onBackButtonClick() {
        // Goes to StorePromotionListActivity and finishes this screen instead of returning to the
        // previous back stack entry; onBackPressed does the same.
        Intent intent = new Intent(this, StorePromotionListActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.img_home)
    void onHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // The to extra tells MainActivity which section to open: home here, notification and
        // contact in the handlers below.
        intent.putExtra("to", "home");
        this.startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.img_notification)
    void onNotifications() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to", "notification");
        this.startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.img_contact_us)
    void onContactUs() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to", "contact");
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StorePromotionListActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from staying attached to a destroyed activity
        // while a request is still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
