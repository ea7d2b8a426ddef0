/*
 * Adds no behaviour: each constructor passes its arguments to the matching SeekBar constructor, so
 * inflating it from XML with attributes and a style works as it does for SeekBar.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The lightness seek bar of the common settings screen (sb_light).
 */
public class ManaMySeekBar extends SeekBar {

    public ManaMySeekBar(Context context) {
        super(context);
    }

    public ManaMySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManaMySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
