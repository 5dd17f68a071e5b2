/*
 * Lists promotion categories below an extra first row for store promotions. Row 0 shows a fixed
 * string, and every later row n shows category n - 1. A click on a row's card or name opens
 * StorePromotionListActivity for row 0. For later rows it opens WeekEndDealsActivity with that
 * category's id and name. Both are started from the adapter's context.
 */
package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.StorePromotionListActivity;
import com.telvinia.grand843562.activities.WeekEndDealsActivity;
import com.telvinia.grand843562.domain.PromotionsCategories;

import java.util.ArrayList;

public class PromotionCategoryRecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<PromotionsCategories>promotionsCategories=new ArrayList<>();
    Context context;
    // Provide a suitable constructor (depends on the kind of dataset)
    public PromotionCategoryRecyclerAdapter(ArrayList<PromotionsCategories> promotionsCategories,Context context) {
        this.promotionsCategories = promotionsCategories;
        this.context=context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_category_recycler_item, parent, false);
        PromotionCategoryViewHolder dataObjectHolder = new PromotionCategoryViewHolder(itemView);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PromotionCategoryViewHolder holder=(PromotionCategoryViewHolder)viewHolder;
        // Row 0 is the store-promotions entry and is not taken from the list, so category rows are
        // offset by one. With three categories, rows 1 to 3 show categories 0 to 2 in upper case.
        if(position==0) {
            holder.categoryName.setText(context.getString(R.string.store_promotions));
        }else {
            holder.categoryName.setText(promotionsCategories.get(position - 1).getPromotionsCategory().toUpperCase());
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the leading store-promotions row; an empty list still
        // shows that row.
        return promotionsCategories.size()+1;
    }

    class PromotionCategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.card)
        CardView card;
        public PromotionCategoryViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills categoryName and card and attaches the click handlers before
            // onBindViewHolder sets any text.
            ButterKnife.bind(this,itemView);
        }
        @OnClick({R.id.card,R.id.category_name})
        void onItemClick(){
            // getAdapterPosition is read at click time and uses the same offset of one as
            // onBindViewHolder, so position 3 opens category 2.
            if(getAdapterPosition()==0) {
                Intent i = new Intent(context, StorePromotionListActivity.class);
                context.startActivity(i);
            }else {
                Intent i = new Intent(context, WeekEndDealsActivity.class);
                i.putExtra("categoryId", promotionsCategories.get(getAdapterPosition() - 1).getPromotionCategoryId());
                i.putExtra("title", promotionsCategories.get(getAdapterPosition() - 1).getPromotionsCategory());
                context.startActivity(i);
            }
        }
    }
}
