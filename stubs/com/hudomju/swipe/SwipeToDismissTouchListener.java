/*
 * Small working replacement for the swipe-to-dismiss-with-undo library (com.hudomju.swipe), which is
 * not served here: written from the notifications screen's calls. Set as the list's touch listener,
 * it follows a horizontal swipe on a row that canDismiss allows. Each row is a ViewGroup whose first
 * child is its content and whose second child is the undo container (starting GONE). A swipe past
 * half the row's width hides the content and shows the undo container; processPendingDismisses then
 * completes the dismissal (onDismiss) and undoPendingDismiss brings the content back. A new swipe
 * completes the dismissal still pending.
 */
package com.hudomju.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.hudomju.swipe.adapter.RecyclerViewAdapter;

public class SwipeToDismissTouchListener<T extends RecyclerViewAdapter> implements View.OnTouchListener {

    private final T adapter;
    private final DismissCallbacks<T> callbacks;
    private boolean paused;
    private float downX;
    private float downY;
    private ViewGroup downRow;
    private boolean swiping;
    private ViewGroup pendingRow;

    public SwipeToDismissTouchListener(T adapter, DismissCallbacks<T> callbacks) {
        this.adapter = adapter;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRow = null;
                swiping = false;
                View row = adapter.getChildUnder(event.getX(), event.getY());
                if (!paused && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() >= 2 && row != pendingRow) {
                    int downPosition = adapter.getPosition(row);
                    if (downPosition != RecyclerView.NO_POSITION && callbacks.canDismiss(downPosition)) {
                        downRow = (ViewGroup) row;
                        downX = event.getX();
                        downY = event.getY();
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downRow == null) {
                    return false;
                }
                float deltaX = event.getX() - downX;
                if (!swiping && Math.abs(deltaX) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                        && Math.abs(deltaX) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                }
                if (swiping) {
                    downRow.getChildAt(0).setTranslationX(deltaX);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downRow == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                downRow.getChildAt(0).setTranslationX(0);
                if (swiping && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) > downRow.getWidth() / 2) {
                    processPendingDismisses();
                    pendingRow = downRow;
                    pendingRow.getChildAt(0).setVisibility(View.INVISIBLE);
                    pendingRow.getChildAt(1).setVisibility(View.VISIBLE);
                }
                downRow = null;
                swiping = false;
                return wasSwiping;
            default:
                return false;
        }
    }

    public void processPendingDismisses() {
        if (pendingRow != null) {
            // Taken now: completing an earlier dismissal may have moved the row up.
            int position = adapter.getPosition(pendingRow);
            undoPendingDismiss();
            callbacks.onDismiss(adapter, position);
        }
    }

    public void undoPendingDismiss() {
        if (pendingRow != null) {
            pendingRow.getChildAt(0).setVisibility(View.VISIBLE);
            pendingRow.getChildAt(1).setVisibility(View.GONE);
            pendingRow = null;
        }
    }

    /** A RecyclerView.OnScrollListener that pauses swiping while the list is dragged. */
    public Object makeScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                paused = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        };
    }

    public interface DismissCallbacks<T> {
        boolean canDismiss(int position);

        void onDismiss(T view, int position);
    }
}
