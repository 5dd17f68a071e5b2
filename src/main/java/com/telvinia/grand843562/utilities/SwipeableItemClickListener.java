package com.telvinia.grand843562.utilities;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hudomju.swipe.OnItemClickListener;

/**
 * Hands a tap on a list row to the listener with the innermost visible view tapped in that row
 * (for example the delete or undo text a swipe revealed) and the row's position.
 */
public class SwipeableItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public SwipeableItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (gestureDetector.onTouchEvent(event) && row != null) {
            int position = recyclerView.getChildAdapterPosition(row);
            listener.onItemClick(findInnermostView(row, event.getX() - row.getLeft(), event.getY() - row.getTop()), position);
            return true;
        }
        return false;
    }

    /** The deepest visible view under the point (x, y), given in the view's own coordinates. */
    private View findInnermostView(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect bounds = new Rect();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(bounds);
                if (child.getVisibility() == View.VISIBLE && bounds.contains((int) x, (int) y)) {
                    return findInnermostView(child, x - child.getLeft(), y - child.getTop());
                }
            }
        }
        return view;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
