/*
 * Shows each line of a bill as a row of serial number, product, quantity and units, bound straight
 * from a list of bill items. Scrolling near the end is handled by the paging base class, which
 * gets the list view passed in here.
 */
package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.BillItem;

import java.util.ArrayList;

/**
 * Lists the lines of one bill. The serial number comes with each line, so the numbering goes on
 * across pages.
 */
public class BillRecyclerAdapter extends PagedRecyclerAdapter<BillRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy, so items it appends show up after a notify call.
     */
    private ArrayList<BillItem> billItemArrayList;
    Context context;

    public BillRecyclerAdapter(Context context, ArrayList<BillItem> billItemArrayList, RecyclerView recyclerView) {
        // The base class hooks its scroll listener onto this list view.
        super(recyclerView);
        this.context = context;
        this.billItemArrayList = billItemArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, as RecyclerView
        // requires.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BillItem billItem = billItemArrayList.get(position);
        holder.slNumber.setText(billItem.getSlNumber());
        holder.product.setText(billItem.getProduct());
        holder.quantity.setText(billItem.getQuantity());
        holder.units.setText(billItem.getUnits());
    }

    @Override
    public int getItemCount() {
        return billItemArrayList.size();
    }

    /**
     * Caches the four text views once per row so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView slNumber, product, quantity, units;

        ViewHolder(View itemView) {
            super(itemView);
            slNumber = (TextView) itemView.findViewById(R.id.txt_serial_number);
            product = (TextView) itemView.findViewById(R.id.txt_product);
            quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            units = (TextView) itemView.findViewById(R.id.txt_units);
        }
    }
}
