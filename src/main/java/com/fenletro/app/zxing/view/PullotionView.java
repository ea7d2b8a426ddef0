/*
 * Draws a dial from two bitmaps and a text label: the background is scaled into a square whose
 * side is the background's own width, the arrow is drawn at the centre and rotated by a stored
 * angle, and the label is drawn near the bottom. setAqiLevel maps a level from 1 to 6 to a label
 * string, an angle and a text colour, then asks for a redraw. onDraw depends on the side length
 * that onMeasure stores, so it only draws correctly after measuring. The bitmaps are decoded in
 * the constructor, recycled on detach and decoded again on a later attach.
 */
package com.fenletro.app.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

public final class PullotionView extends View {

    /**
     * Label text; it stays empty, so nothing visible is drawn, until setAqiLevel receives a level
     * from 1 to 6.
     */
    private String tips = "";
    private float density = 0;
    /**
     * Side of the square view in pixels, copied from the background width in onMeasure; it is 0
     * before that, which gives onDraw a zero-size target.
     */
    private int wight;
    private int arrowWight;
    private Paint paint;
    private Bitmap bBackgroud;
    private Bitmap bArrow;
    /**
     * Arrow rotation in degrees about the view centre; positive values turn clockwise on an
     * Android canvas.
     */
    private int arrowAngle = 0;
    private Bitmap resultBitmap;

    public PullotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bBackgroud = BitmapFactory.decodeResource(getResources(), R.drawable.pollution_index_bg);
        bArrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);

        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint();
        // Text size is 30 raw pixels; the density read above is not applied to it.
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTextAlign(Align.CENTER);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onDraw(Canvas canvas) {

        // 画圆弧背景
        canvas.drawBitmap(bBackgroud, null, new Rect(0, 0, wight, wight), null);

        // 画指针
        int x = 0;
        int y = 0;

        // Translating to the centre makes the rotation pivot there, and restore keeps the later
        // text unrotated; with wight 400 and arrowWight 100 the arrow fills (-50,-50)-(50,50)
        // around the point (200,200).
        canvas.save();
        canvas.translate(wight / 2, wight / 2);
        canvas.rotate(arrowAngle);
        canvas.drawBitmap(bArrow, null, new Rect(x - arrowWight / 2, y - arrowWight / 2, x + arrowWight / 2, y + arrowWight / 2), null);
        canvas.restore();

        // 将文字的baseline定位在中下
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // The baseline is pulled up from the bottom edge by the full font height; with top -32 and
        // bottom 8 in a 400-pixel view it sits at 360.
        int baseLineY = (int) (wight - Math.abs(top) - Math.abs(bottom));
        canvas.drawText(tips, wight / 2, baseLineY, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: the size always comes from the bitmaps and overrides what
        // super.onMeasure set.
        wight = bBackgroud.getWidth();
        arrowWight = bArrow.getWidth();
        setMeasuredDimension(wight, wight);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach decodes the bitmaps that the detach recycled.
        if (bBackgroud.isRecycled()) {
            bBackgroud = BitmapFactory.decodeResource(getResources(), R.drawable.pollution_index_bg);
            bArrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, drawing would throw on the recycled bitmaps until onAttachedToWindow decodes
        // them again.
        if (!bBackgroud.isRecycled()) {
            bBackgroud.recycle();
        }
        if (!bArrow.isRecycled()) {
            bArrow.recycle();
        }
    }

    /**
     * 空气质量等级
     */
    public void setAqiLevel(int index) {
        // Resetting first means an index outside 1–6 puts the arrow at 0 degrees but keeps the
        // previous label and colour; index 7 after index 3, for example, shows level_c text at 0
        // degrees.
        arrowAngle = 0;
        if (index == 1) {
            tips = getResources().getString(R.string.level_a);
            arrowAngle = -51;
            paint.setColor(Color.argb(0xff, 0x83, 0xcc, 0x86));
        }
        if (index == 2) {
            tips = getResources().getString(R.string.level_b);
            arrowAngle = 0;
            paint.setColor(Color.argb(0xff, 0x9d, 0xd2, 0x7f));
        }
        if (index == 3) {
            arrowAngle = 51;
            tips = getResources().getString(R.string.level_c);
            paint.setColor(Color.argb(0xff, 0xb4, 0xd5, 0x78));
        }
        if (index == 4) {
            arrowAngle = 103;
            tips = getResources().getString(R.string.level_d);
            paint.setColor(Color.argb(0xff, 0xb4, 0xbd, 0x7f));
        }
        if (index == 5) {
            arrowAngle = 154;
            tips = getResources().getString(R.string.level_e);
            paint.setColor(Color.argb(0xff, 0xb0, 0xa1, 0x83));
        }
        if (index == 6) {
            arrowAngle = 208;
            tips = getResources().getString(R.string.level_f);
            paint.setColor(Color.argb(0xff, 0xa3, 0x7c, 0x86));
        }
        // Only schedules a redraw; onDraw reads tips, arrowAngle and the paint colour set above.
        invalidate();
    }

}
