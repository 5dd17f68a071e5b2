/*
 * Binds each Redemption in a caller-owned list to an inflated redemption row that shows its date,
 * store and currency-prefixed amount; the rows take no clicks. The RecyclerView goes to the
 * superclass, and the app's private preferences are opened once in the constructor and read on
 * every bind.
 */
package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.Redemption;

import java.util.ArrayList;

/**
 * Lists the customer's redemptions: date (already formatted by the request), store and amount.
 */
public class RedemptionRecyclerAdapter extends PagedRecyclerAdapter<RedemptionRecyclerAdapter.ViewHolder> {

    /**
     * The list is held by reference, so later changes the caller makes to it drive getItemCount
     * and binding.
     */
    private ArrayList<Redemption> redemptionArrayList;
    Context context;
    SharedPreferences sharedPreferences;

    public RedemptionRecyclerAdapter(Context context, ArrayList<Redemption> redemptionArrayList, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        this.redemptionArrayList = redemptionArrayList;
        sharedPreferences = context.getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redemption_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Redemption redemption = redemptionArrayList.get(position);
        // The date is set as received; unlike the purchase list, no date pattern is applied here.
        holder.billDate.setText(redemption.getBillDate());
        holder.storeName.setText(redemption.getStoreName());
        // The text is the currency from preferences, a space, then the amount; with no saved
        // currency it begins with the space.
        holder.amount.setText(sharedPreferences.getString("selected_currency", "") + " " + redemption.getRedemptionAmount());
    }

    @Override
    public int getItemCount() {
        return redemptionArrayList.size();
    }

    /**
     * Holds only the three text views and sets no click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView billDate, storeName, amount;

        ViewHolder(View itemView) {
            super(itemView);
            billDate = (TextView) itemView.findViewById(R.id.txt_bill_date);
            storeName = (TextView) itemView.findViewById(R.id.txt_store_name);
            amount = (TextView) itemView.findViewById(R.id.txt_amount);
        }
    }
}
