/*
 * The constructor reads the colours, ring width, text size, maximum, text flag and style from XML
 * attributes once, with defaults, and afterwards only progress changes. onDraw works out the
 * geometry from the current size each time. It draws the background circle, then the progress arc
 * in the same square, then the centred percentage, all with one shared Paint. setProgress clamps
 * and calls postInvalidate, so a value set from a worker thread still leads to a redraw on the UI
 * thread.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

/**
 * A ring whose arc, clockwise from 12 o'clock, shows progress out of maxnum, with the percentage
 * in the middle when textIsDisplayable. style 0 strokes the arc, 1 fills a sector.
 */
public class RoundProgressBar extends View {

    public static final int STROKE = 0;
    public static final int FILL = 1;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private float roundWidth;
    private int textColor;
    private float textSize;
    private int max;
    private boolean textIsDisplayable;
    private int style;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute missing from the XML falls back to the default given with it; the
        // TypedArray is recycled once all are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        max = a.getInteger(R.styleable.RoundProgressBar_maxnum, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off so the ring stays inside the view, e.g. a 200x100 view with
        // width 10 gives centre (100, 50) and radius 45.
        float radius = Math.min(cx, cy) - roundWidth / 2;

        // Style, width and colour are set again before every shape because the same Paint carries
        // them from the previous one.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(roundProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is proportional to progress, e.g. 25 of 100 gives 90 degrees; the start angle
        // -90 is 12 o'clock, and positive sweeps run clockwise.
        float sweep = 360f * progress / max;
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL);
            // With useCenter true the arc is closed through the centre and filled, giving a pie
            // slice.
            canvas.drawArc(oval, -90, sweep, true, paint);
        } else {
            canvas.drawArc(oval, -90, sweep, false, paint);
        }

        if (textIsDisplayable) {
            // The cast truncates, e.g. progress 2 of max 3 gives 66.66 and shows "66%".
            int percent = (int) (100f * progress / max);
            String text = percent + "%";
            paint.setStyle(Paint.Style.FILL);
            // The stroke width is reset so the filled text is not thickened by the ring's width.
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The baseline is shifted down by about half the text height so the text sits near the
            // vertical centre.
            canvas.drawText(text, cx, cy + textSize / 2 - paint.descent() / 2, paint);
        }
    }

    /**
     * Synchronized with setProgress, so a reader never sees a value in the middle of being set.
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..max; may be called from any thread.
     */
    public synchronized void setProgress(int progress) {
        // Clamped into range, e.g. 150 with max 100 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }
}
