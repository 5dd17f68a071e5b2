package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.interfaces.CountryDialogCallback;
import com.telvinia.grand843562.utilities.PublicValues;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Lists regions to pick from. The hosting context must implement CountryDialogCallback, which
 * receives the tapped region.
 */
public class CountryRecycleAdapter extends RecyclerView.Adapter<CountryRecycleAdapter.ViewHolder> {
    Context context;
    ArrayList<Region> regions=new ArrayList<>();
    CountryDialogCallback countryDialogCallback;
    // Pass in the region array into the constructor
    public CountryRecycleAdapter(Context context, ArrayList<Region> regions) {
        this.context=context;
        // The caller's list is held by reference, so changes the caller makes show here once the
        // adapter is notified.
        this.regions=regions;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView name, message;
        LinearLayout row;
        RoundedImageView flagImage;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.textView9);
            row=(LinearLayout)itemView.findViewById(R.id.row);
            flagImage=(RoundedImageView)itemView.findViewById(R.id.flag_image);
        }
    }

    @Override
    public CountryRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_selection_recycler_item, parent, false);

        // Return a new holder instance
        CountryRecycleAdapter.ViewHolder viewholder = new CountryRecycleAdapter.ViewHolder(itemView);
        // The cast throws ClassCastException if the context does not implement
        // CountryDialogCallback. It runs on every holder creation, so the callback is set before
        // any row can be clicked.
        countryDialogCallback= (CountryDialogCallback) context;
        return viewholder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(CountryRecycleAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        // Set item views based on your views and data model
        TextView name = holder.name;
        name.setText(regions.get(position).getRegionName());

        // The region's flag file name is appended to a fixed image base path, and Glide loads the
        // result into the rounded view.
        String flagImageUrl=PublicValues.FLAG_IMAGE_BASE_URL+regions.get(position).getFlagImage();
        Glide.with(context).load(flagImageUrl).into(holder.flagImage);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the region at the position this row was last bound with, not a copy of
                // it.
                countryDialogCallback.onSelection(regions.get(position));

            }
        });

    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return regions.size();
    }

}
