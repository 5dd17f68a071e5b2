/*
 * Shows the items of one bill, fetched page by page from a remote service, with the bill's store,
 * total, number and date in a header. onCreate applies the saved language, fills the header from
 * intent extras, shows a progress dialog and sends the first request through makeRequest. The
 * response arrives in onGetBillCallbackSuccess or onGetBillCallbackFailed, and both dismiss the
 * dialog. The first success builds the adapter, whose load-more hook calls makeRequest again for
 * later pages. pageNumber and slNumber are shared across these calls and are overwritten from each
 * response.
 */
package com.telvinia.grand843562.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.BillRecyclerAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Bill;
import com.telvinia.grand843562.domain.BillItem;
import com.telvinia.grand843562.interfaces.GetBillCallback;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.utilities.PublicValues;
import com.telvinia.grand843562.utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BillActivity extends AppCompatActivity implements GetBillCallback {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    @BindView(R.id.bill_date)
    TextView billDateText;

    SharedPreferences sharedPreferences;


    @BindView(R.id.description)
    TextView storeName;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.bill_number)
    TextView billNumberText;
    String from;

    /**
     * Serial number passed to the request and replaced by the last serial returned, so numbering
     * continues across pages.
     */
    int slNumber = 1;

    /**
     * The adapter holds this list, so later pages are appended to this same instance to make them
     * visible to the adapter.
     */
    ArrayList<BillItem> billItemArrayList = new ArrayList<>();

    String billNumber;
    String billDate;

    SimpleDateFormat sdf;

    /**
     * Page to request next; it is set from each response, and a value of 0 stops further loads in
     * the load-more hook.
     */
    int pageNumber = 1;
    ProgressDialog progressDialog;

    LinearLayoutManager linearLayoutManager;

    BillRecyclerAdapter billRecyclerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);



        sdf = new SimpleDateFormat("dd MMM EEEE");

        linearLayoutManager = new LinearLayoutManager(this);
        // Takes the first two letters of the saved language name as the locale code, so "english"
        // gives "en", and pushes it into the resource configuration.
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        android.content.res.Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        if (getIntent().getExtras() != null) {


            // The header and the request only run when a non-empty bill number was passed;
            // otherwise the screen stays empty.
            if (!getIntent().getStringExtra("bill_no").isEmpty()) {

                from = getIntent().getStringExtra("from");
                billNumber = getIntent().getStringExtra("bill_no");

                billDate = getIntent().getStringExtra("bill_date");

                storeName.setText(getIntent().getStringExtra("store_name"));
                // Prefixes the total with the saved currency, or with only a space when no
                // currency is saved.
                total.setText(sharedPreferences.getString("selected_currency", "") + " " + getIntent().getStringExtra("total"));
                billNumberText.setText(billNumber);
                // Parses the raw bill date with this pattern; on a parse failure date stays null
                // and only the stack trace is printed.
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S");
                Date date = null;
                if (billDate != null && !billDate.isEmpty()) {
                    try {
                        date = spf.parse(billDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                SimpleDateFormat dayFormat = new SimpleDateFormat("d");
                // Day of month, used to pick the ordinal suffix
                String datestring = date != null ? dayFormat.format(date) : "";


                SimpleDateFormat ordinalFormat;
                // Picks the suffix from the day's last digits: 22 ends in 2 but not 12, so it gets
                // "nd", while 11, 12 and 13 fall through to "th". A null date gives an empty
                // string, which also ends up with "th".
                if (datestring.endsWith("1") && !datestring.endsWith("11"))
                    ordinalFormat = new SimpleDateFormat(" d'st' MMM EEEE");
                else if (datestring.endsWith("2") && !datestring.endsWith("12"))
                    ordinalFormat = new SimpleDateFormat("d'nd' MMM EEEE");
                else if (datestring.endsWith("3") && !datestring.endsWith("13"))
                    ordinalFormat = new SimpleDateFormat("d'rd' MMM EEEE");
                else
                    ordinalFormat = new SimpleDateFormat("d'th' MMM EEEE");
                // The chosen pattern and the raw string go to Utilities.formatDate, and only when
                // a date was passed.
                if (billDate != null && !billDate.isEmpty())
                    billDateText.setText(Utilities.formatDate(ordinalFormat, billDate));


                // Whichever callback answers the request dismisses this dialog.
                progressDialog = new ProgressDialog(this);
                progressDialog.show();

                makeRequest();


            }
        }

    }

    /**
     * Wraps the base context with Calligraphy so its font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns to MainActivity, passing the original "from" extra back as "to", then closes this
     * screen.
     */
    @OnClick(R.id.back)
    void onBack() {
        Intent intent =new Intent(BillActivity.this, MainActivity.class);
        intent.putExtra("to",from);
        startActivity(intent);
        finish();

    }

    /**
     * The hardware back key takes the same route as the on-screen back button.
     */
    public void onBackPressed(){
        Intent intent =new Intent(BillActivity.this, MainActivity.class);
        intent.putExtra("to",from);
        startActivity(intent);
        finish();
    }

    /**
     * Sends billNo and pageNumber as the JSON body; pageNumber and slNumber also go to the request
     * builder, and this activity receives the outcome through GetBillCallback.
     */
    private void makeRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billNo", billNumber);
            jsonObject.put("pageNumber", pageNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceRequests.getInstance(this).addToRequestQueue(CustomRequests.getBill(PublicValues.BILL_DETAILS_URL, jsonObject, this, pageNumber, slNumber), " bill_details");

    }

    @Override
    public void onGetBillCallbackSuccess(Bill loadedBill, int nextPage, int lastSlNumber) {

        ArrayList<BillItem> loadedItems = loadedBill.getBill();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // The response decides the next page and the serial to continue from.
        pageNumber = nextPage;
        slNumber = lastSlNumber;

        // Once the list holds at least a full page, this response is treated as a later page;
        // otherwise it is the first page and replaces the list outright.
        if (billItemArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {
            // The new items grow the current list in place.
            for (int i = 0; i < loadedItems.size(); i++) {
                billItemArrayList.add(loadedItems.get(i));
            }
            // setLoading(false) clears the adapter's loading state so another load-more can fire,
            // and notifyDataSetChanged redraws with the appended items.
            if (billRecyclerAdapter != null) {
                billRecyclerAdapter.setLoading(false);
                bindData();
                billRecyclerAdapter.notifyDataSetChanged();
            }
        } else {
            // The list is replaced before the adapter is created, so the adapter binds to the new
            // instance; setAdapter then shows it.
            billItemArrayList = loadedItems;
            bindData();
            displayItemsWithPagination();
            recyclerView.setAdapter(billRecyclerAdapter);


        }

    }

    /**
     * Builds the adapter over the current list and recyclerView and registers the load-more hook.
     * The hook asks for another page only when the list already holds a full page and the last
     * response did not set pageNumber to 0.
     */
    public void displayItemsWithPagination() {

        billRecyclerAdapter = new BillRecyclerAdapter(this, billItemArrayList, recyclerView);
        billRecyclerAdapter.setOnLoadMore(new LoadNextPageCallback() {
            @Override
            public void onLoadMorePageItems() {
                if (billItemArrayList.size() >= PublicValues.NUM_ITEMS_IN_A_PAGE) {


                    if (pageNumber != 0) {
                        makeRequest();

                    }

                }


            }

        });


    }

    /**
     * Attaches the linear layout manager to recyclerView, creating one first if none exists.
     */
    private void bindData() {
        if (recyclerView != null) {

            if (linearLayoutManager == null)
                linearLayoutManager = new LinearLayoutManager(this);
            if (linearLayoutManager != null && recyclerView != null)
                recyclerView.setLayoutManager(linearLayoutManager);
        }


    }

    /**
     * errorCode 0 shows a generic message, 1 shows a network message, and any other code shows
     * errorMessage as given.
     */
    @Override
    public void onGetBillCallbackFailed(String errorMessage, int errorCode) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (errorCode == 0) {
            Toast.makeText(this, getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        } else if (errorCode == 1) {
            Toast.makeText(this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
