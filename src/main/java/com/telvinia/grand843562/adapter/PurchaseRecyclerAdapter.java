/*
 * Binds each PurchaseData in a caller-owned list to an inflated purchase row, and on a tap starts
 * BillActivity with that purchase's number, date, store and amount as Intent extras. The
 * constructor hands the RecyclerView to the superclass and opens the app's private preferences
 * once. Each bind reads the selected currency again, so a changed setting shows on the next bind.
 * The list is held by reference, so the rows, the count and the click lookups all follow whatever
 * the caller puts in it.
 */
package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.BillActivity;
import com.telvinia.grand843562.domain.PurchaseData;
import com.telvinia.grand843562.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Lists the customer's purchases. Tapping one opens its bill; the bill's back comes back to the
 * purchases through the "from" extra.
 */
public class PurchaseRecyclerAdapter extends PagedRecyclerAdapter<PurchaseRecyclerAdapter.ViewHolder> {

    /**
     * This is the list object the caller passed, not a copy; positions from onBindViewHolder and
     * getAdapterPosition index straight into it.
     */
    private ArrayList<PurchaseData> purchaseArrayList;
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * The row date pattern is a two-digit day, a short month name in the device's default locale
     * and a four-digit year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

    public PurchaseRecyclerAdapter(Context context, ArrayList<PurchaseData> purchaseArrayList, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        this.purchaseArrayList = purchaseArrayList;
        sharedPreferences = context.getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PurchaseData purchaseData = purchaseArrayList.get(position);
        holder.billDate.setText(Utilities.formatDate(sdf, purchaseData.getBillDate()));
        holder.storeName.setText(purchaseData.getStoreName());
        holder.billNumber.setText(purchaseData.getBillNumber());
        // An unset currency gives an empty prefix, so the text starts with a space; with USD and
        // an amount of 120.50 the row reads USD 120.50.
        holder.billAmount.setText(sharedPreferences.getString("selected_currency", "") + " " + purchaseData.getBillAmount());
    }

    @Override
    public int getItemCount() {
        return purchaseArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView billDate, storeName, billNumber, billAmount;

        ViewHolder(View itemView) {
            super(itemView);
            billDate = (TextView) itemView.findViewById(R.id.txt_bill_date);
            storeName = (TextView) itemView.findViewById(R.id.txt_store_name);
            billNumber = (TextView) itemView.findViewById(R.id.txt_bill_number);
            billAmount = (TextView) itemView.findViewById(R.id.txt_bill_amount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or when
            // the data changed before layout, and get(-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            PurchaseData purchaseData = purchaseArrayList.get(getAdapterPosition());
            // BillActivity sends "from" back to MainActivity as "to", which opens the purchases.
            Intent intent = new Intent(context, BillActivity.class);
            intent.putExtra("bill_no", purchaseData.getBillNumber());
            intent.putExtra("from", "purchase");
            // The date goes out as received, not in the row's dd-MMM-yyyy form.
            intent.putExtra("bill_date", purchaseData.getBillDate());
            intent.putExtra("store_name", purchaseData.getStoreName());
            // The total extra carries this one bill's amount, not PurchaseData's total field.
            intent.putExtra("total", purchaseData.getBillAmount());
            context.startActivity(intent);
        }
    }
}
