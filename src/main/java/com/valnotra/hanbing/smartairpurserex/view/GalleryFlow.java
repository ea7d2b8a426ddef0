/*
 * Adds no behaviour: each constructor passes its arguments to the matching Gallery constructor, so
 * inflation from XML, with or without a style, works as for Gallery.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The mode gallery of ModeChangeFrameLayout (gallery_flow).
 */
public class GalleryFlow extends Gallery {

    public GalleryFlow(Context context) {
        super(context);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
