/*
 * Small working replacement for the swipe-to-dismiss-with-undo library (com.hudomju.swipe), which is
 * not served here: written from the notifications screen's calls. Told of a tap on a row's inner view.
 */
package com.hudomju.swipe;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
