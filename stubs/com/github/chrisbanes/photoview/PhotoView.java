/*
 * Replacement for PhotoView in the package com.github.chrisbanes.photoview, which is not served here:
 * it hands everything on to the served PhotoView 1.2.4 (uk.co.senab.photoview), with the constructors
 * that layout inflation needs.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public PhotoView(Context context, AttributeSet attributes, int defaultStyle) {
        super(context, attributes, defaultStyle);
    }
}
