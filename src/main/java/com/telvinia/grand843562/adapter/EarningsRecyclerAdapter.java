/*
 * Shows a mixed list of three row kinds, dates, single earnings and totals, from one flat list of
 * items. Each item reports its kind through getType, which picks the layout in onCreateViewHolder;
 * onBindViewHolder then casts the item by the holder it got, so an item's type code must match its
 * class. Paging on scroll comes from the base class.
 */
package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.DateDomain;
import com.telvinia.grand843562.domain.Earnings;
import com.telvinia.grand843562.domain.Total;
import com.telvinia.grand843562.utilities.EarningsItemTypes;

import java.util.ArrayList;

/**
 * Lists the earnings day by day: a date header, the day's numbered earnings and the day's total.
 * The row kind comes from each item's getType().
 */
public class EarningsRecyclerAdapter extends PagedRecyclerAdapter {

    /**
     * The caller's list, held as is; its order sets the grouping on screen, a date first, then
     * that day's earnings, then the total.
     */
    private ArrayList<EarningsItemTypes> earningsItemTypes;
    Context context;

    public EarningsRecyclerAdapter(ArrayList<EarningsItemTypes> earningsItemTypes, Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.earningsItemTypes = earningsItemTypes;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The type code is returned as the view type, so RecyclerView recycles holders only among
        // rows of the same kind.
        return earningsItemTypes.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TYPE_DATE and TYPE_TOTAL get their own layouts; every other type code falls to the
        // earnings row.
        if (viewType == EarningsItemTypes.TYPE_DATE) {
            return new DateViewHolder(inflater.inflate(R.layout.earnings_date_item, parent, false));
        } else if (viewType == EarningsItemTypes.TYPE_TOTAL) {
            return new TotalViewHolder(inflater.inflate(R.layout.earnings_total_item, parent, false));
        }
        return new EarningsViewHolder(inflater.inflate(R.layout.earnings_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EarningsItemTypes item = earningsItemTypes.get(position);
        // The holder class decides the cast: a date row needs a DateDomain, a total row a Total,
        // any other row an Earnings, or a ClassCastException follows.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).date.setText(((DateDomain) item).getBillDate());
        } else if (holder instanceof TotalViewHolder) {
            ((TotalViewHolder) holder).total.setText(((Total) item).getTotal());
        } else {
            EarningsViewHolder viewHolder = (EarningsViewHolder) holder;
            Earnings earnings = (Earnings) item;
            viewHolder.serialNumber.setText(earnings.getSerialNumber());
            viewHolder.storeName.setText(earnings.getStoreName());
            viewHolder.billNumber.setText(earnings.getBillNumber());
            viewHolder.points.setText(earnings.getBillPoint());
        }
    }

    @Override
    public int getItemCount() {
        return earningsItemTypes.size();
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        TextView date;

        DateViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.txt_date);
        }
    }

    /**
     * Looks up the four text views once when the row is made, so rebinding only sets text.
     */
    class EarningsViewHolder extends RecyclerView.ViewHolder {
        TextView serialNumber, storeName, billNumber, points;

        EarningsViewHolder(View itemView) {
            super(itemView);
            serialNumber = (TextView) itemView.findViewById(R.id.txt_serial_number);
            storeName = (TextView) itemView.findViewById(R.id.txt_store_name);
            billNumber = (TextView) itemView.findViewById(R.id.txt_bill_number);
            points = (TextView) itemView.findViewById(R.id.txt_points);
        }
    }

    class TotalViewHolder extends RecyclerView.ViewHolder {
        TextView total;

        TotalViewHolder(View itemView) {
            super(itemView);
            total = (TextView) itemView.findViewById(R.id.txt_total);
        }
    }
}
