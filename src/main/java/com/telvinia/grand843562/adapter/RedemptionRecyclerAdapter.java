package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.Redemption;
import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;

/**
 * Lists the customer's redemptions: date (already formatted by the request), store and amount.
 */
public class RedemptionRecyclerAdapter extends RecyclerView.Adapter<RedemptionRecyclerAdapter.ViewHolder> {

    private LoadNextPageCallback onLoadMoreItems;
    boolean isLoading;
    private ArrayList<Redemption> redemptionArrayList;
    Context context;
    private LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;

    public RedemptionRecyclerAdapter(Context context, ArrayList<Redemption> redemptionArrayList, RecyclerView recyclerView) {
        this.context = context;
        this.redemptionArrayList = redemptionArrayList;
        sharedPreferences = context.getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The owner sets the layout manager, so it is read from the list at each scroll.
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + PublicValues.PAGE_THRESHOLD) {
                    if (onLoadMoreItems != null) {
                        isLoading = true;
                        onLoadMoreItems.onLoadMorePageItems();
                    }
                }
            }
        });
    }

    public void setOnLoadMore(LoadNextPageCallback onLoadMore) {
        this.onLoadMoreItems = onLoadMore;
    }

    /**
     * Must be called with false after a page has loaded, or no later page is requested.
     */
    public void setsLoading(boolean sLoading) {
        isLoading = sLoading;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redemption_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Redemption redemption = redemptionArrayList.get(position);
        holder.billDate.setText(redemption.getBillDate());
        holder.storeName.setText(redemption.getStoreName());
        holder.amount.setText(sharedPreferences.getString("selected_currency", "") + " " + redemption.getRedemptionAmount());
    }

    @Override
    public int getItemCount() {
        return redemptionArrayList.size();
    }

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
