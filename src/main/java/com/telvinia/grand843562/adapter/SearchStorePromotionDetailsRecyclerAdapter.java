/*
 * Lists promotions as rows, each with a title, a Glide image and a time-left text. The image URL
 * is the promotion image base URL plus the promotion's image name. The time-left text comes from
 * expiryText, which compares the current calendar fields with fields parsed from validUpTo and
 * reports the difference in the largest unit that differs, using string resources for unit names.
 * Tapping a row opens WeekEndDealsActivity with that promotion's id and title, then finishes the
 * current screen, so the context must be an Activity.
 */
package com.telvinia.grand843562.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchStorePromotionDetailsRecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<Promotion>promotionArrayList=new ArrayList<>();
    Context context;
    // Provide a suitable constructor (depends on the kind of dataset)
    public SearchStorePromotionDetailsRecyclerAdapter(Context context, ArrayList<Promotion> promotionArrayList) {
        this.promotionArrayList = promotionArrayList;
        this.context=context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_promotion_deal_recycler_item, parent, false);
        DealViewHolder dataObjectHolder = new DealViewHolder(itemView);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DealViewHolder holder=(DealViewHolder)viewHolder;
        holder.title.setText(promotionArrayList.get(position).getTitle());
        // The time left is recomputed on every bind, so it reflects the clock when the row is
        // bound, not when the list was loaded.
        holder.expiry.setText(expiryText(promotionArrayList.get(position)));
        Glide.with(context)
                .load(PublicValues.PROMOTION_IMAGES_BASE_URL+promotionArrayList.get(position).getPromotionImage())
                .into(holder.image);

    }

    @Override
    public int getItemCount() {
        return promotionArrayList.size();
    }

    class DealViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.deal_name)
        TextView title;
        @BindView(R.id.expiry)
        TextView expiry;
        @BindView(R.id.promotin_image)
        ImageView image;
        public DealViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        @OnClick(R.id.item)
        void onItemClicked(){
            Intent i=new Intent(context, WeekEndDealsActivity.class);
            // The position is read at click time, so the extras come from the promotion at the
            // row's current place in the list.
            i.putExtra("promotionId",promotionArrayList.get(getAdapterPosition()).getPromotionId());
            i.putExtra("title",promotionArrayList.get(getAdapterPosition()).getTitle());
            context.startActivity(i);
            ((Activity)context).finish();
        }
    }

    /**
     * Returns the time left until promotion.getValidUpTo() as a number followed by a unit string,
     * by comparing the current date and time with the parsed expiry field by field.
     */
    public String expiryText(Promotion promotion) {
        String s="";
        // Uses the device's current local date and time. Calendar.MONTH counts from zero, so one
        // is added to match the month number in validUpTo.
        Calendar cc = Calendar.getInstance();
        int myear = cc.get(Calendar.YEAR);
        int mmonth = (cc.get(Calendar.MONTH) + 1);
        int mday = cc.get(Calendar.DAY_OF_MONTH);
        int mhour = cc.get(Calendar.HOUR_OF_DAY);
        int mminute = cc.get(Calendar.MINUTE);
        String validUpTo = promotion.getValidUpTo();
        // For a value shaped "Y-M-D h:m:s", splitting on "-" gives year, month and "D h:m:s". That
        // third part splits on a space into day and time, and the time splits on ":" into hour and
        // minute; seconds are ignored. Missing parts throw ArrayIndexOutOfBoundsException, and
        // non-numeric parts throw NumberFormatException.
        String[] date = validUpTo.split("-");
        String[] day1 = date[2].split(" ");
        String[] time = day1[1].split(":");

        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(day1[0]);
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);
        // In the same year and month, the unit comes from the first field that differs, from day
        // down to minute. Expiry day 20 with today the 17th gives 3 days. The same day with expiry
        // hour 18 and current hour 15 gives 3 hours. If every field through the minute matches,
        // the seconds string is shown.
        if (year == myear) {
            if (month == mmonth) {
                if (day == mday) {
                    if (mhour == hour) {
                        if (mminute == minute)
                            s= context.getString(R.string.seconds);
                        else
                            s= -mminute + minute + " "+context.getString(R.string.minutes);
                    } else
                        s= -mhour + hour + " "+context.getString(R.string.hours);
                } else
                    s= -mday + day + " "+context.getString(R.string.days);
            } else if (month - mmonth == 1) {
                // For the next month, the day count uses this month's length (February's in this
                // year). For example, with a 31-day month, today the 28th and expiry on the 3rd,
                // the result is 31 - 25 = 6 days; today the 3rd and expiry on the 28th, 56 days.
                if (mmonth == 1 || mmonth == 3 || mmonth == 5 || mmonth == 7 || mmonth == 8 || mmonth == 10 || mmonth == 12) {
                    // When expiry falls one day after today, across the month end, the text
                    // switches to hours counted around a 24-hour day. Today the 31st at 22:00 with
                    // expiry the 1st at 20:00 gives 24 - 2 = 22 hours. With one hour left it
                    // switches again to minutes around a 60-minute hour.
                    if (31 - (mday - day) == 1) {
                        if (24 - (mhour - hour) == 1)
                            s= 60 - (mminute - minute) + " "+context.getString(R.string.minutes);
                        else
                            s= 24 - (mhour - hour) + " "+context.getString(R.string.hours);
                    } else
                        s= 31 - (mday - day) + " "+context.getString(R.string.days);
                } else if (mmonth == 4 || mmonth == 6 || mmonth == 5 || mmonth == 9 || mmonth == 11) {
                    if (30 - (mday - day) == 1) {
                        if (24 - (mhour - hour) == 1)
                            s= 60 - (mminute - minute) + " "+context.getString(R.string.minutes);
                        else
                            s= 24 - (mhour - hour) + " "+context.getString(R.string.hours);
                    } else
                        s= 30 - (mday - day) + " "+context.getString(R.string.days);
                } else {
                    // Only February reaches this branch, and getActualMaximum gives its length in
                    // the current year, 28 or 29. In a 29-day February, today the 27th with expiry
                    // the 2nd gives 29 - 25 = 4 days.
                    if (cc.getActualMaximum(Calendar.DAY_OF_MONTH) - (mday - day) == 1) {
                        if (24 - (mhour - hour) == 1)
                            s= 60 - (mminute - minute) + " "+context.getString(R.string.minutes);
                        else
                            s= 24 - (mhour - hour) + " "+context.getString(R.string.hours);
                    } else
                        s= cc.getActualMaximum(Calendar.DAY_OF_MONTH) - (mday - day) + " "+context.getString(R.string.days);
                }
            } else
                s= -mmonth + month + " "+context.getString(R.string.months);
        } else if (year - myear == 1) {
            // One year ahead, December to January is handled like the next month. The same month
            // one year ahead gives fixed text, not a string resource. Any other month gives the
            // months from this month to it, 12 - (mmonth - month).
            if (mmonth - month == 11) {
                // mmonth - month is 11 only for today in December and expiry in January, so the
                // 31-day branch applies. Today the 30th with expiry the 2nd gives 31 - 28 = 3
                // days.
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    if (31 - (mday - day) == 1) {
                        if (24 - (mhour - hour) == 1)
                            s= 60 - (mminute - minute) + " "+context.getString(R.string.minutes);
                        else
                            s= 24 - (mhour - hour) + " "+context.getString(R.string.hours);
                    } else
                        s= 31 - (mday - day) + " "+context.getString(R.string.days);
                } else if (month == 4 || month == 6 || month == 5 || month == 9 || month == 11) {
                    if (30 - Math.abs(-mday + day) == 1) {
                        if (24 - Math.abs(-mhour + hour) == 1)
                            s= 60 - Math.abs(mminute - minute) + " "+context.getString(R.string.minutes);
                        else
                            s= 24 - Math.abs(-mhour + hour) + " "+context.getString(R.string.hours);
                    } else
                        s= 30 - Math.abs(mday - day) + " "+context.getString(R.string.days);
                } else {
                    if (28 - Math.abs(-mday + day) == 1) {
                        if (24 - Math.abs(-mhour + hour) == 1)
                            s= 60 - Math.abs(mminute - minute) + " "+context.getString(R.string.minutes);
                        else
                            s= 24 - Math.abs(mhour - hour) + " "+context.getString(R.string.hours);
                    } else
                        s= 28 - Math.abs(mday - day) + " "+context.getString(R.string.days);
                }
            } else if (Math.abs(mmonth - month) == 0) {
                s= "1 year ";
            } else
                s= 12 - (mmonth - month) + " "+context.getString(R.string.months);
        } else
            s= -myear + year + " "+context.getString(R.string.year);

        // Any year difference other than 0 or 1, including an expiry in an earlier year, falls to
        // the last branch and is reported as the plain difference in years.
        return s;
    }
}
