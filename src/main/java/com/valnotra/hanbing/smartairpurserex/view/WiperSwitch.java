/*
 * Keeps one boolean state. The constructor registers the view as its own click listener, so each
 * click flips the state, asks for a redraw and then notifies. A later call to setOnClickListener
 * would replace that handler and stop the toggling. onDraw works out the track and knob from the
 * current size every time, and setChecked changes the state without a callback.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (green when on, grey when off) with the knob at the matching
 * end. A click flips the state and tells the OnChangedListener.
 */
public class WiperSwitch extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean nowStatus = false;
    private OnChangedListener listener;

    public WiperSwitch(Context context) {
        // The one-argument constructor goes through the two-argument one, so the click handler is
        // registered either way.
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        nowStatus = !nowStatus;
        // The redraw is requested before the listener runs, so the listener already sees the new
        // state through setChecked or later draws.
        invalidate();
        if (listener != null) {
            listener.OnChanged(this, nowStatus);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        // A corner radius of half the height gives semicircular ends, e.g. h 40 and w 80 give r 20
        // and a knob of radius 16 centred at x 60 when on and x 20 when off.
        float r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(nowStatus ? Color.rgb(0x4c, 0xd9, 0x64) : Color.LTGRAY);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(nowStatus ? w - r : r, r, r * 0.8f, paint);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state without notifying the listener.
     */
    public void setChecked(boolean checked) {
        nowStatus = checked;
        invalidate();
    }

    public interface OnChangedListener {
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
    }
}
