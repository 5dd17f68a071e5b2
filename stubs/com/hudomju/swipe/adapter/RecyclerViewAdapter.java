/*
 * Small working replacement for the swipe-to-dismiss-with-undo library (com.hudomju.swipe), which is
 * not served here: written from the notifications screen's calls. The list whose rows
 * SwipeToDismissTouchListener swipes: finds the row under a touch and its position.
 */
package com.hudomju.swipe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewAdapter {

    private final RecyclerView recyclerView;

    public RecyclerViewAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public View getChildUnder(float x, float y) {
        return recyclerView.findChildViewUnder(x, y);
    }

    public int getPosition(View child) {
        return recyclerView.getChildAdapterPosition(child);
    }
}
