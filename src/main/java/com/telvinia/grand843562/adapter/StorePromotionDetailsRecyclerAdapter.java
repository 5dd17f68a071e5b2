/*
 * Feeds a RecyclerView with a store's contact card in the first row, then one row per promotion,
 * and asks its owner for more promotions as scrolling nears the end. Row 0 binds fields of
 * locationDomain. Each later row n binds promotion n - 1 of the shared list, showing the time left
 * from expiryText adjusted for the saved language. The scroll listener and setLoading share the
 * isLoading flag: a page is requested once, and the owner must clear the flag after adding items.
 * Tapping the card starts map navigation, and tapping a deal opens WeekEndDealsActivity and closes
 * the current screen.
 */
package com.telvinia.grand843562.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.WeekEndDealsActivity;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;
import java.util.Calendar;

public class StorePromotionDetailsRecyclerAdapter extends RecyclerView.Adapter {

    private LoadNextPageCallback onLoadMoreItems;
    /**
     * True while a page request is outstanding; the scroll listener sets it, and it is cleared
     * only through setLoading.
     */
    boolean isLoading;
    /**
     * After construction this holds the caller's list itself, not a copy, so items the caller
     * appends show up once the adapter is notified.
     */
    private ArrayList<Promotion> promotionArrayList = new ArrayList<>();
    /**
     * Values returned by getItemViewType; onCreateViewHolder treats any value other than
     * VIEW_TYPE_CONTACT as a deal row.
     */
    private int VIEW_TYPE_CONTACT = 0,VIEW_TYPE_DEAL = 1;
    LocationDomain locationDomain;
    Context context;
    private LinearLayoutManager layoutManager = null;
    String storeId,storeName;
    SharedPreferences sharedPreferences;

    /**
     * dealInner must already have its LinearLayoutManager set, because it is read once here and
     * any other manager type fails the cast.
     */
    public StorePromotionDetailsRecyclerAdapter(Context context,ArrayList<Promotion> promotionArrayList,LocationDomain locationDomain,RecyclerView dealInner,
                                                String storeId,String storeName) {
        this.promotionArrayList = promotionArrayList;
        this.context = context;
        this.locationDomain = locationDomain;
        this.storeId = storeId;
        this.storeName = storeName;
        // This file also holds the "selected_language" value read while binding deals.
        sharedPreferences = context.getSharedPreferences("shared_preference_name",Context.MODE_PRIVATE);
        layoutManager = (LinearLayoutManager) dealInner.getLayoutManager();
        dealInner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemsCount = 0;
                int lastVisibleItem = 0;
                if (layoutManager != null) {
                    totalItemsCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
                // isLoading is set before the callback runs, so further scroll events request
                // nothing until the owner calls setLoading(false) once the page arrives.
                if (!isLoading) {
                    // The request fires when the last visible position is within
                    // PublicValues.PAGE_THRESHOLD of the end; with 30 rows, header included, and a
                    // threshold T, it fires once position 30 - T is visible.
                    if (totalItemsCount <= (lastVisibleItem + PublicValues.PAGE_THRESHOLD)) {
                        if (onLoadMoreItems != null) {
                            isLoading = true;
                            onLoadMoreItems.onLoadMorePageItems();
                        }
                    }
                }
            }
        });
    }

    /**
     * While no callback is registered, scrolling never sets isLoading, so nothing is blocked until
     * one is set.
     */
    public void setOnLoadMore(LoadNextPageCallback onLoadMore) {
        this.onLoadMoreItems = onLoadMore;}


    /**
     * The owner must call this with false after a page has been added; until then no further page
     * is requested.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == VIEW_TYPE_CONTACT){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_promotion_contact_recycler_item,parent,false);
            viewHolder = new ContactViewHolder(itemView);
        }
        else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_promotion_deal_recycler_item,parent,false);
            viewHolder = new DealViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row takes its texts straight from locationDomain, and its image URL is the
        // store base URL followed by the stored image name, loaded by Glide into the view.
        if(holder instanceof ContactViewHolder){
            ContactViewHolder viewHolder = (ContactViewHolder)holder;
            viewHolder.phone.setText(locationDomain.getPhoneNumber());
            viewHolder.fax.setText(locationDomain.getFax());
            viewHolder.email.setText(locationDomain.getEmail());
            Glide.with(context).load(PublicValues.STORE_IMAGE_BASE_URL+ locationDomain.getStoreImage()).into(viewHolder.storeImage);

        }
        else{
            // position 0 is the contact header, so deals are shifted by one
            DealViewHolder viewHolder = (DealViewHolder)holder;
            String date = "";
            // The title is compared with the text "null", so a literal "null" string from the data
            // is never shown; a recycled row's earlier title is cleared instead.
            if (!promotionArrayList.get(position - 1).getTitle().equals("null")){
                viewHolder.title.setText(promotionArrayList.get(position - 1).getTitle());
            } else {
                viewHolder.title.setText("");
            }
            // Each ASCII digit is replaced with its Arabic-Indic form; the replacements are not
            // ASCII digits, so the order of the ten calls does not change the result.
            if(sharedPreferences.getString("selected_language","english").equals("arabic")){
                date = expiryText(promotionArrayList.get(position - 1));
                date = date.replaceAll("1","١");
                date = date.replaceAll("2","٢");
                date = date.replaceAll("3","٣");
                date = date.replaceAll("4","٤");
                date = date.replaceAll("5","٥");
                date = date.replaceAll("6","٦");
                date = date.replaceAll("7","٧");
                date = date.replaceAll("8","٨");
                date = date.replaceAll("9","٩");
                date = date.replaceAll("0","٠");

            }
            else{
                date = expiryText(promotionArrayList.get(position - 1));
            }
            // For Hindi the two text views trade contents: exp gets the time left and expiry gets
            // the label.
            if (sharedPreferences.getString("selected_language","english").equals("hindi")){
                viewHolder.exp.setText(date);
                viewHolder.expiry.setText(context.getString(R.string.expires_in));
            }
            else {
                viewHolder.exp.setText(context.getString(R.string.expires_in));
                viewHolder.expiry.setText(date);
            }
            // The promotion image URL is the promotion base URL plus the item's image name, with
            // the same position - 1 index as the texts.
            Glide.with(context).load(PublicValues.PROMOTION_IMAGES_BASE_URL+ promotionArrayList.get(position - 1).getPromotionImage()).into(viewHolder.image);
        }
    }

    /**
     * The extra one is the contact header, so an empty promotion list still shows the header row
     * alone.
     */
    @Override
    public int getItemCount() {
        return promotionArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_CONTACT : VIEW_TYPE_DEAL;
    }

    /**
     * Being an inner class, this holder reads the adapter's locationDomain and context directly.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.gotostore) TextView goToStore;
        @BindView(R.id.txt_phone) TextView phone;
        @BindView(R.id.txt_email) TextView email;
        @BindView(R.id.txt_fax) TextView fax;
        @BindView(R.id.store_image)
        ImageView storeImage;



        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Asks the system to navigate to the store's latitude and longitude; if no app can handle
         * the google.navigation URI, the exception is only printed and the tap does nothing.
         */
        @OnClick(R.id.gotostore) void onGoToStore(){
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q=" + locationDomain.getLatitude() + "," + locationDomain.getLongitude()));
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException anf){
                anf.printStackTrace();
            }

        }
    }


    /**
     * Row for one promotion; its adapter position minus one indexes promotionArrayList.
     */
    class DealViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item) LinearLayout item;
        @BindView(R.id.deal_name) TextView title;
        @BindView(R.id.expiry) TextView expiry;
        @BindView(R.id.txt_exp) TextView exp;
        @BindView(R.id.promotin_image) ImageView image;

        public DealViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Passes the promotion id and title plus the store id and name, then finishes the current
         * screen; context must be an Activity, or the cast throws ClassCastException after the new
         * screen has been started.
         */
        @OnClick(R.id.item) void onItemClicked(){
            Intent i = new Intent(context, WeekEndDealsActivity.class);
            i.putExtra("promotionId",promotionArrayList.get(getAdapterPosition()-1).getPromotionId());
            i.putExtra("title",promotionArrayList.get(getAdapterPosition()-1).getTitle());
            i.putExtra("storeId",storeId);
            i.putExtra("storeName",storeName);
            context.startActivity(i);
            ((Activity)context).finish();
        }
    }

    // Builds the "time left" text until the promotion's validUpTo date ("yyyy-MM-dd HH:mm...")
    public String expiryText(Promotion promotion) {

        // Reads the current time in the device's default time zone; MONTH counts from zero, hence
        // the +1, so both sides use months 1 to 12.
        Calendar cc = Calendar.getInstance();
        int myear = cc.get(Calendar.YEAR);
        int mmonth = cc.get(Calendar.MONTH);
        mmonth += 1;
        int mday = cc.get(Calendar.DAY_OF_MONTH);
        int mhour = cc.get(Calendar.HOUR_OF_DAY);
        int mminute = cc.get(Calendar.MINUTE);

        // validUpTo must read year-month-day, a space, then hour:minute. A missing piece throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, while
        // anything after the minutes is ignored.
        String validUpTo = promotion.getValidUpTo();
        String[] date = validUpTo.split("-");
        String[] day1 = date[2].split(" ");
        String[] time = day1[1].split(":");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(day1[0]);
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);



        {
            // Compares calendar fields, not elapsed time, and reports only the largest unit that
            // differs. On the same day, now 14:20 with expiry 14:45 gives 25 minutes, and now
            // 14:50 with expiry 16:10 gives 2 hours, because minutes are dropped once the hours
            // differ. Two or more years ahead returns only the year difference, with the singular
            // year string.
            if (year == myear) {
                // Within the same year, a matching month goes on to days, hours or minutes, and
                // the next month is counted in days. Any larger gap returns the month difference
                // alone, so March to June gives 3 months.
                if (month == mmonth) {
                    if (day == mday) {
                        if (mhour == hour) {
                            if (mminute == minute) {
                                return context.getString(R.string.seconds);
                            } else {
                                // Only a difference of exactly one takes the singular string;
                                // every other difference takes the plural.
                                if (-mminute + minute == 1)
                                    return (-mminute + minute) + " " + context.getString(R.string.minute);
                                else
                                    return (-mminute + minute) + " " + context.getString(R.string.minutes);
                            }
                        } else {
                            if (-mhour + hour == 1)
                                return (-mhour + hour) + " " + context.getString(R.string.hour);
                            else
                                return (-mhour + hour) + " " + context.getString(R.string.hours);
                        }
                    } else {
                        // In the same month only the day fields count, so now on day 10 with
                        // expiry on day 13 gives 3 days whatever the hours.
                        if (-mday + day == 1)
                            return (-mday + day) + " " + context.getString(R.string.day);
                        else
                            return  (-mday + day) + " " + context.getString(R.string.days);
                    }
                } else if (month - mmonth == 1) {
                    // For the next month, the day count uses this month's length, so Mar 28 to
                    // Apr 2 gives 31 - (28 - 2) = 5 days and Mar 2 to Apr 28 gives 57 days. When
                    // that comes to 1, hours or minutes are shown instead.
                    if (mmonth == 1 || mmonth == 3 || mmonth == 5 || mmonth == 7 || mmonth == 8 || mmonth == 10 || mmonth == 12)
                        if (31 - (mday - day) == 1) {
                            // When one day remains, the hour gap wraps over a day: now 22:00 with
                            // expiry 21:00 the next day gives 24 - (22 - 21) = 23 hours. Only when
                            // that comes to 1 are the wrapped minutes, 60 - (mminute - minute),
                            // shown instead.
                            if (24 - (mhour - hour) == 1)
                                return (60 - (mminute - minute)) + " " + context.getString(R.string.minutes);
                            else
                                return (24 - (mhour - hour)) + " " + context.getString(R.string.hours);
                        } else
                            return (31 - (mday - day)) + " " + context.getString(R.string.days);
                    if (mmonth == 4 || mmonth == 6 || mmonth == 5 || mmonth == 9 || mmonth == 11)
                        if (30 - (mday - day) == 1) {
                            if (24 - (mhour - hour) == 1)
                                return (60 - (mminute - minute)) + " " + context.getString(R.string.minutes);
                            else
                                return (24 - (mhour - hour)) + " " + context.getString(R.string.hours);
                        } else
                            return (30 - (mday - day)) + " " + context.getString(R.string.days);
                    // February, the month not matched by the two lists above, has 28 or 29 days.
                    if (cc.getActualMaximum(Calendar.DAY_OF_MONTH) - (mday - day) == 1) {
                        if (24 - (mhour - hour) == 1)
                            return (60 - (mminute - minute)) + " " + context.getString(R.string.minutes);
                        else
                            return (24 - (mhour - hour)) + " " + context.getString(R.string.hours);
                    } else
                        return (cc.getActualMaximum(Calendar.DAY_OF_MONTH) - (mday - day)) + " " + context.getString(R.string.days);
                } else return (-mmonth + month) + " " + context.getString(R.string.months);
            } else if (-myear + year == 1) {
                // Across a year end, only December to January (12 - 1 = 11) takes the day
                // branch, with the same rules as above (both months have 31 days).
                if (mmonth - month == 11) {
                    // Here the lists test the expiry month, which is January in this branch, so
                    // the 31-day case is the one taken.
                    if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
                        if (31 - (mday - day) == 1) {
                            if (24 - (mhour - hour) == 1)
                                return (60 - (mminute - minute)) + " " + context.getString(R.string.minutes);
                            else
                                return (24 - (mhour - hour)) + " " + context.getString(R.string.hours);
                        } else
                            return (31 - (mday - day)) + " " + context.getString(R.string.days);
                    if (month == 4 || month == 6 || month == 5 || month == 9 || month == 11)
                        if (30 - Math.abs(-mday + day) == 1) {
                            if (24 - Math.abs(-mhour + hour) == 1)
                                return (60 - Math.abs(mminute - minute)) + " " + context.getString(R.string.minutes);
                            else
                                return (24 - Math.abs(-mhour + hour)) + " " + context.getString(R.string.hours);
                        } else
                            return (30 - Math.abs(mday - day)) + " " + context.getString(R.string.days);
                    if (28 - Math.abs(-mday + day) == 1) {
                        if (24 - Math.abs(-mhour + hour) == 1)
                            return (60 - Math.abs(mminute - minute)) + " " + context.getString(R.string.minutes);
                        else
                            return (24 - Math.abs(mhour - hour)) + " " + context.getString(R.string.hours);
                    } else
                        return (28 - Math.abs(mday - day)) + " " + context.getString(R.string.days);
                } else if ((Math.abs(mmonth - month)) == 0) {
                    // The same month a year later returns this fixed text, not a localized string.
                    return "1 year ";
                } else {
                    // November to February of next year gives 12 - (11 - 2) = 3 months, and
                    // February to November 21 months.
                    return (12 - (mmonth - month)) + " " + context.getString(R.string.months);
                }
            } else
                return (-myear + year) + " " + context.getString(R.string.year);
        }
    }


}
