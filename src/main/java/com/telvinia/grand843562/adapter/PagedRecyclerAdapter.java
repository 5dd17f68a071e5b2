package com.telvinia.grand843562.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvinia.grand843562.interfaces.LoadNextPageCallback;
import com.telvinia.grand843562.utilities.PublicValues;

/**
 * A list that asks for its next page when it is scrolled to within PAGE_THRESHOLD rows of its end.
 */
public abstract class PagedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LoadNextPageCallback onLoadMoreItems;
    boolean isLoading;

    PagedRecyclerAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The owner sets the layout manager, so it is read from the list at each scroll.
                // GridLayoutManager is a LinearLayoutManager, so the same end test serves a grid.
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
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
    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
