/*
 * Shows a swipeable set of promotion images, fetched for either a promotion category or a
 * promotion booklet, with a page indicator, a two-part title, a notification badge and navigation
 * buttons. onCreate applies the saved language, sets the badge, sends at most one request chosen
 * from the intent extras and splits the title. The request runs through the shared request queue
 * with this activity as its callback; either callback dismisses the progress dialog, after which
 * the pager is filled or a toast is shown. Back returns to PromotionDetailActivity when a storeId
 * extra exists, else to MainActivity, and every navigation finishes this activity.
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
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.WeekedDealsPagerAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.interfaces.GetPromotionsOfCategories;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WeekEndDealsActivity extends AppCompatActivity implements GetPromotionsOfCategories {
    @BindView(R.id.home_viewpager1)
    ViewPager viewPager;
    WeekedDealsPagerAdapter pagerAdapter;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Empty until a successful response replaces it, so sharing does nothing before images load;
     * its size also sets the pager's page count.
     */
    ArrayList<String> promoImages=new ArrayList<>();
    String categoryId;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    @BindView(R.id.count_badge)
    TextView notificationCount;
    SharedPreferences sharedPreferences;
    /**
     * Both store fields are filled only when the intent has a storeId extra, and are passed back
     * to PromotionDetailActivity on back navigation.
     */
    String storeId;
    String storeName;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    /**
     * Shown before each request and dismissed by whichever callback arrives, or by onDestroy if
     * the activity ends first.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeked_deals);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        progressDialog = new ProgressDialog(this);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        // The locale uses the first two characters of the saved language, so the default "english"
        // gives "en"; a saved value must have at least two characters.
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // From here on, strings fetched through getString, such as the toast texts and the share
        // chooser title, use the chosen locale.
        res.updateConfiguration(conf, dm);
        // The badge is hidden for exactly "0" and for a missing count.
        if (sharedPreferences.getString("notification_count", "0").equals("0")) {
            notificationCount.setVisibility(View.GONE);

        } else {
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(sharedPreferences.getString("notification_count", ""));

        }
        // A categoryId extra takes priority; without it a non-null promotionId extra is required,
        // and at most one request is sent.
        if(getIntent().getExtras()!=null) {
            if (getIntent().getStringExtra("categoryId")!=null){
                callPromotionCategoryImages(getIntent().getStringExtra("categoryId"));
            }
            else if (!getIntent().getStringExtra("promotionId").isEmpty()){
                callPromotionBookletImages(getIntent().getStringExtra("promotionId"));
            }
            if(getIntent().hasExtra("storeId")){
                storeId=getIntent().getStringExtra("storeId");
                storeName=getIntent().getStringExtra("storeName");
            }
            // The "title" extra is required whenever extras exist. Example: "weekend deals" gives
            // title1 "WEEKEND" and title2 " DEALS", keeping the leading space.
            String title = getIntent().getStringExtra("title").toUpperCase();
            String[] titleArray = title.split(" ");
            title1.setText(titleArray[0]);
            // With no space, titleArray[0] is the whole title and title2 is empty: "deals" gives
            // "DEALS" and "".
            title2.setText(title.substring(titleArray[0].length(),title.length()));
        }
    }

    /**
     * Queues a request with body {"promotionId": id} to the booklet URL under the tag "booklet"; a
     * failed put is only logged and the request still goes out.
     */
    private void callPromotionBookletImages(String promotionId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("promotionId", promotionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        ServiceRequests.getInstance(WeekEndDealsActivity.this).addToRequestQueue(CustomRequests.getpromotionsOfCategories(PublicValues.GET_PROMOTION_BOOKLET_URL, jsonObject, this), "booklet");
    }

    /**
     * Same as the booklet request but keyed by promotionCategoryId, sent to the categories URL
     * under the tag "category_images".
     */
    private void callPromotionCategoryImages(String categoryId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("promotionCategoryId", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        ServiceRequests.getInstance(WeekEndDealsActivity.this).addToRequestQueue(CustomRequests.getpromotionsOfCategories(PublicValues.GET_PROMOTION_CATEGORIES_URL, jsonObject, this), "category_images");
    }

    @Override
    public void onGetPromotionsCallbackFailed(String errorMessage, int code) {
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Code 0 shows the generic error, code 1 the network error, and any other code the
        // server's message as given.
        if (code == 0) {
            Toast.makeText(this, getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(WeekEndDealsActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPromotionsSuccess(ArrayList<String> data) {
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The list is stored even when empty, which keeps onShareLink doing nothing after an empty
        // reply.
        promoImages = data;
        if(promoImages.size()>0) {
            // The indicator is attached after setAdapter so it can read the page count, and two
            // pages on each side of the current one stay alive off screen.
            pagerAdapter = new WeekedDealsPagerAdapter(getSupportFragmentManager(), promoImages.size(),promoImages);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setClipToPadding(false);
            circleIndicator.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(2);
        }
        else{
            // An empty list leaves the pager as it was and only shows the no-data toast.
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }


    }
    @OnClick(R.id.menu_button)
    void onBackButtonClick() {
        if(getIntent().hasExtra("storeId")){
            Intent intent = new Intent(WeekEndDealsActivity.this, PromotionDetailActivity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("storeName", storeName);
            startActivity(intent);
            finish();
        }
        else{
            Intent intent = new Intent(WeekEndDealsActivity.this, MainActivity.class);
            intent.putExtra("to", "promotion");
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.img_home)
    void onHome() {
        // Home, notifications and contact all reopen MainActivity with a "to" value naming the
        // section, then finish this activity.
        Intent intent = new Intent(WeekEndDealsActivity.this, MainActivity.class);
        intent.putExtra("to", "home");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.img_notification)
    void onNotifications() {
        Intent intent = new Intent(WeekEndDealsActivity.this, MainActivity.class);
        intent.putExtra("to", "notification");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.img_contact_us)
    void onContactUs() {
        Intent intent = new Intent(WeekEndDealsActivity.this, MainActivity.class);
        intent.putExtra("to", "contact");
        startActivity(intent);
        finish();
    }


    @OnClick(R.id.share_button)
    void onShareLink() {
        if (promoImages.size() > 0) {
            // The current page index matches a list position because the adapter was built with
            // promoImages.size() pages; for example, page 2 shares the base URL followed by the
            // third entry.
            String msgText=PublicValues.PROMOTION_IMAGES_BASE_URL+promoImages.get(viewPager.getCurrentItem());
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msgText);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so text views inflated in this activity get its
        // configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // Any exception during touch dispatch is swallowed and the event treated as consumed
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        if(getIntent().hasExtra("storeId")){
            Intent intent = new Intent(WeekEndDealsActivity.this, PromotionDetailActivity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("storeName", storeName);
            startActivity(intent);
            finish();
        }
        else{
            Intent intent = new Intent(WeekEndDealsActivity.this, MainActivity.class);
            intent.putExtra("to", "promotion");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving its window when the activity ends with a
        // request still pending.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
