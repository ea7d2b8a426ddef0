/*
 * Holds the label ids and one selected position. The gallery asks getView for each visible
 * position, and the adapter maps it onto the label array with modulo. setBg only records the
 * position and notifies no observer, so the highlight shows the next time getView runs for that
 * position.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

/**
 * Endless gallery of mode labels: position p shows stringIds[p % length], so a start such as
 * length * 1000 + index can be scrolled both ways. The position given to setBg is highlighted.
 * Each label is padded on both sides, so the gallery's negative spacing overlaps only padding.
 */
public class GalleryFlowAdapter extends BaseAdapter {

    private Context context;
    private int[] stringIds;
    /**
     * -1 highlights nothing, because gallery positions are never negative.
     */
    private int selected = -1;

    public GalleryFlowAdapter(Context context, int[] stringIds) {
        this.context = context;
        this.stringIds = stringIds;
    }

    public void setBg(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        // The largest int count makes the list practically endless in both directions once the
        // gallery starts far from 0.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Every position maps to a label, e.g. with 4 labels position 4005 gives index 1; an empty
        // array would throw ArithmeticException here.
        return stringIds[position % stringIds.length];
    }

    @Override
    public long getItemId(int position) {
        // The raw position is the id, so copies of the same label at different positions have
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, so every property below is set again on each call rather
        // than only once.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // 16 dp of padding converted to pixels, e.g. density 2.0 gives 32 px left and right and 16
        // px top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        tv.setText(stringIds[position % stringIds.length]);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        // The comparison uses the raw position, so only that exact position is highlighted, not
        // every copy of the same label.
        tv.setBackgroundResource(position == selected ? R.drawable.remote_contro_mode_two_highlight
                : R.drawable.remote_contro_mode_two_normal);
        return tv;
    }
}
