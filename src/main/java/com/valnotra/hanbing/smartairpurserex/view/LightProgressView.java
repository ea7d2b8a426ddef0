/*
 * ImageView that paints its drawable stretched over the whole view and overlays a white
 * three-digit number set through setNumber.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LightProgressView extends ImageView {

    private Context context;
    private int mNumber;
    private Drawable image;

    Paint paint;
    Rect rect = new Rect();
    private int defaultcolor = Color.WHITE;


    public LightProgressView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();    }

    public LightProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        mNumber = 0;
        image = null;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(defaultcolor);
        paint.setTextSize(24);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the scale type has no effect. The drawable is fetched and
        // given the view's size once, on the first draw, and that cached instance is reused after
        // that.
        if (image == null) {
            image = getDrawable();
            image.setBounds(0, 0, getWidth(), getHeight());
        }

        canvas.save();
        image.draw(canvas);
        canvas.restore();
        canvas.save();
        // The text is placed at fixed fractions of the view's width and height, so its position
        // scales with the view while its 24 px size does not.
        canvas.drawText(formatNumber(mNumber), (float) (getWidth() * 18 / 67.0), (float) (getHeight() * 30 / 50.0), paint);
        canvas.restore();
    }

    /**
     * Pads to three digits: 7 gives 007, 42 gives 042, and values from 100 up print unchanged.
     */
    private String formatNumber(int number) {
        if (number < 10) {
            return "00" + number;
        } else if (number < 100) {
            return "0" + number;
        } else {
            return Integer.toString(number);
        }
    }

    public void setNumber(int number) {
        // Stores the number without a range check and invalidates so onDraw repaints it.
        mNumber = number;
        invalidate();
    }
}
