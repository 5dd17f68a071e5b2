/*
 * Binds each LocationDomain to a store row with its name and its distance followed by the
 * localized km label, and on a tap opens PromotionDetailActivity for that store. It extends
 * RecyclerView.Adapter directly, so it takes no RecyclerView and reads no preferences. A tap casts
 * the context to Activity and finishes it, so the adapter must be built with an Activity as its
 * context.
 */
package com.telvinia.grand843562.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.PromotionDetailActivity;
import com.telvinia.grand843562.domain.LocationDomain;

import java.util.ArrayList;

/**
 * Lists stores with their distance (already formatted by StorePromotionListActivity). Tapping one
 * opens its promotions; that screen's back reopens the store list, so this one finishes.
 */
public class StorePromotionListRecyclerAdapter extends RecyclerView.Adapter<StorePromotionListRecyclerAdapter.ViewHolder> {

    /**
     * This is the caller's list itself; taps and binds index into it by adapter position.
     */
    private ArrayList<LocationDomain> storesArrayList;
    Context context;

    public StorePromotionListRecyclerAdapter(Context context, ArrayList<LocationDomain> storesArrayList) {
        this.context = context;
        this.storesArrayList = storesArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_promotion_list_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationDomain locationDomain = storesArrayList.get(position);
        holder.storeName.setText(locationDomain.getStoreName());
        // The distance text and the km string are joined by one space, so a distance of 2.4 shows
        // as 2.4 followed by the km label.
        holder.distance.setText(locationDomain.getDistance() + " " + context.getString(R.string.km));
    }

    @Override
    public int getItemCount() {
        return storesArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView storeName, distance;

        ViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.txt_store_name);
            distance = (TextView) itemView.findViewById(R.id.txt_distance);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Skips taps that land while the row has no adapter position, such as during its
            // removal.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            LocationDomain locationDomain = storesArrayList.get(getAdapterPosition());
            Intent intent = new Intent(context, PromotionDetailActivity.class);
            // These keys are camelCase, unlike the snake_case keys the purchase list sends to the
            // bill screen.
            intent.putExtra("storeId", locationDomain.getStoreId());
            intent.putExtra("storeName", locationDomain.getStoreName());
            // The new screen is started first, and the cast below then finishes the host Activity;
            // a context that is not an Activity throws ClassCastException there, after the new
            // screen has been started.
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }
}
