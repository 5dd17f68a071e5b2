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
import com.telvinia.grand843562.domain.Language;
import com.telvinia.grand843562.interfaces.LanguageDialogCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Lists languages to pick from, using the same row layout as the country list. The hosting context
 * must implement LanguageDialogCallback.
 */
public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.ViewHolder> {
    Context context;
    ArrayList<Language> languages=new ArrayList<>();
    LanguageDialogCallback languageDialogCallback;
    // Pass in the language array into the constructor
    public LanguageRecyclerAdapter(Context context, ArrayList<Language> languages) {
        this.context=context;
        this.languages=languages;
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
    public LanguageRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_selection_recycler_item, parent, false);

        // Return a new holder instance
        LanguageRecyclerAdapter.ViewHolder viewholder = new LanguageRecyclerAdapter.ViewHolder(itemView);
        // Throws ClassCastException if the context lacks LanguageDialogCallback. It is set at
        // holder creation, before any row exists to be clicked.
        languageDialogCallback= (LanguageDialogCallback) context;
        return viewholder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(LanguageRecyclerAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        // Set item views based on your views and data model
        TextView name = holder.name;
        name.setText(languages.get(position).getName().toUpperCase());

        // getImage holds a resource id as text. Integer.valueOf throws NumberFormatException if
        // the text is not numeric. Passing an Integer makes Glide load a drawable resource rather
        // than a URL.
        Glide.with(context).load(Integer.valueOf(languages.get(position).getImage())).into(holder.flagImage);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tapped language to the hosting context, which owns what happens on
                // selection.
                languageDialogCallback.onSelection(languages.get(position));

            }
        });

    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return languages.size();
    }

}
