/*
 * Binds each UserPromotion to a card showing the title, the currency-prefixed price, a labelled
 * quantity, a labelled expiry date and an image that Glide loads. The expiry is parsed from its
 * server form and reformatted as dd-MMM-yyyy, and the raw text is shown when parsing fails. The
 * preferences are opened once in the constructor, and the selected currency is read on each bind.
 */
package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.UserPromotion;
import com.telvinia.grand843562.utilities.PublicValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Lists the customer's valued offers; ValuedOffersFragment shows them in a two-column grid.
 */
public class UserPromotionRecyclerAdapter extends PagedRecyclerAdapter<UserPromotionRecyclerAdapter.ViewHolder> {

    private ArrayList<UserPromotion> userPromotionArrayList;
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Output pattern for the expiry date; spf below is the input pattern.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
    // validUpTo comes as "yyyy-MM-dd HH:mm:ss"; parse reads its date and leaves the time.
    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The list comes before the context here, the reverse of the other list adapters.
     */
    public UserPromotionRecyclerAdapter(ArrayList<UserPromotion> userPromotionArrayList, Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.userPromotionArrayList = userPromotionArrayList;
        this.context = context;
        sharedPreferences = context.getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_promotion_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserPromotion userPromotion = userPromotionArrayList.get(position);
        holder.title.setText(userPromotion.getPromotionTitle());
        holder.price.setText(sharedPreferences.getString("selected_currency", "") + " " + userPromotion.getPrice());
        // The label string and the value are joined with one space, and the expiry label and date
        // below are joined the same way.
        holder.quantity.setText(context.getString(R.string.list_quantity) + " " + userPromotion.getQuantity());
        String validUpTo = userPromotion.getValidUpTo();
        try {
            // A string that does not start with a yyyy-MM-dd date throws ParseException, and the
            // catch leaves validUpTo as the original text, so the row still shows something.
            validUpTo = sdf.format(spf.parse(validUpTo));
        } catch (ParseException ignored) {
        }
        holder.validUpTo.setText(context.getString(R.string.list_valid_up_to) + " " + validUpTo);
        // The image name is appended to a fixed base URL with no separator added, so the base must
        // supply any slash that is needed.
        Glide.with(context).load(PublicValues.PROMOTION_IMAGES_BASE_URL + userPromotion.getPromotionImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return userPromotionArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, price, quantity, validUpTo;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_promo);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            price = (TextView) itemView.findViewById(R.id.txt_price);
            quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            validUpTo = (TextView) itemView.findViewById(R.id.txt_valid_up_to);
        }
    }
}
