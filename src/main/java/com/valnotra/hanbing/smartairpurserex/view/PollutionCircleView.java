/*
 * Draws a square gauge: a background image with two 305° ring tracks and a colored progress arc on
 * each. The PM arc sits on the rectangle inset by 30dp, and the CO arc sits on the rectangle inset
 * by 10dp, which is drawn only when codisplay is true. setPmAngle and setCoAngle turn readings
 * into sweep angles and request a redraw. onMeasure squares the view and computes both rectangles.
 * The background bitmap is recycled on detach and decoded again on attach.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

public class PollutionCircleView extends View {

    private static final String TAG = PollutionCircleView.class.getSimpleName();

    //画圆形弧的画笔
    private Paint mArcPaint;

    //进度画笔
    private Paint mProgressPaintCO;
    private Paint mProgressPaintPM;

    private TextPaint mTextPaint;
    //圆弧的半径
    private int mArcRadius = 0;
    //弧形的矩阵区域
    private RectF mArcRect = new RectF();
    //内环的矩阵区域
    private RectF mInArcRect = new RectF();
    //最外部的圆形背景
    private Bitmap bBackgroud = BitmapFactory.decodeResource(getResources(), R.drawable.pollotion_circle);

    private float density;

    /**
     * Canvas angles run clockwise from 3 o'clock, so each track starts at 118.8° and ends at
     * 423.8° (that is, 63.8°), leaving a 55° gap centered near the bottom.
     */
    private float baseAngle = 118.8F;
    private float coAngle = 43F;
    private float pmAngle = 30F;
    private int allNum = 30;
    private int haveHum = 15;

    private boolean codisplay = true;

    private int allColor;
    private int haveColor;

    private int mTranslateX;
    private int mTranslateY;

    public PollutionCircleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PollutionCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PollutionCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bBackgroud.isRecycled()) {
            bBackgroud = BitmapFactory.decodeResource(getResources(), R.drawable.pollotion_circle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The background is released when the view is detached and decoded again when it is
        // attached once more.
        if (!bBackgroud.isRecycled()) {
            bBackgroud.recycle();
        }
    }

    private void init(Context context, AttributeSet set, int defStyle) {

        Log.d(TAG, "Initialising progressWheel");
        getResources();
        density = context.getResources().getDisplayMetrics().density;

        if (set != null) {
            // 读取 codisplay 属性
            TypedArray a = context.obtainStyledAttributes(set, R.styleable.PollutionCircleView, defStyle, 0);
            // Index 0 of the PollutionCircleView styleable; when the attribute is absent the CO
            // ring stays visible.
            codisplay = a.getBoolean(0, true);
            a.recycle();
        }
        //背景进度
        mArcPaint = new Paint();
        mArcPaint.setColor(Color.WHITE);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(10 * density);
        // Set after setColor, because setColor also sets the alpha; reversing the two calls would
        // make the track fully opaque.
        mArcPaint.setAlpha(45);

        mProgressPaintPM = new Paint();
        mProgressPaintPM.setColor(Color.rgb(160, 205, 91));
        mProgressPaintPM.setAntiAlias(true);
        mProgressPaintPM.setStyle(Paint.Style.STROKE);
        mProgressPaintPM.setStrokeWidth(10 * density);


        mProgressPaintCO = new Paint();
        mProgressPaintCO.setColor(Color.rgb(46, 229, 232));
        mProgressPaintCO.setAntiAlias(true);
        mProgressPaintCO.setStyle(Paint.Style.STROKE);
        mProgressPaintCO.setStrokeWidth(10 * density);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(18 * density);
        mTextPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is scaled into a square inset 50dp on each side from the 2*mArcRadius
        // square, so it sits inside both rings.
        canvas.drawBitmap(bBackgroud, null, new Rect((int) (50 * density), (int) (50 * density),
                mArcRadius * 2 - (int) (50 * density),mArcRadius * 2 - (int) (50 * density)), null);
        // The track is drawn before the progress arc so the arc paints over it.
        canvas.drawArc(mArcRect, baseAngle, 305F, false, mArcPaint);
        canvas.drawArc(mArcRect, baseAngle, pmAngle, false, mProgressPaintPM);
        if (codisplay) {
            canvas.drawArc(mInArcRect, baseAngle, 305F, false, mArcPaint);
        }
        if (codisplay) {
            canvas.drawArc(mInArcRect, baseAngle, coAngle, false, mProgressPaintCO);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        int size = Math.min(width, height);

        mTranslateX = (int) (size * 0.5f);
        mTranslateY = (int) (size * 0.5f);

        // Padding shrinks the radius, but the rectangles start at 0 rather than at the padding.
        // For example, with a size of 300px, no padding and density 2: the radius is 150, mArcRect
        // spans 60–240, mInArcRect spans 20–280 and the background spans 100–200.
        mArcRadius = (size - getPaddingLeft() - getPaddingRight()) / 2;
        mArcRect.set(30 * density, 30 * density, mArcRadius * 2 - 30 * density,
                mArcRadius * 2 - 30 * density);
        mInArcRect.set(10 * density, 10 * density, mArcRadius * 2 - 10 * density,
                mArcRadius * 2 - 10 * density);
        setMeasuredDimension(size, size);
    }

    public void setPmAngle(int num) {

        // Maps a level to a sweep: 0 gives 0°, 1 gives 25.7°, and each step adds 51.5°, so 6 gives
        // 283.2°. Any other value, including a negative one, gives the full 305°.
        if (num == 0) {
            pmAngle = 0;
        } else if (num > 0 && num < 7) {
            pmAngle =25.7F + 51.5F * (num - 1);
        } else {
            pmAngle = 305F;
        }

        // postInvalidate lets these setters be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setCoAngle(int num) {
        if (num >= 1998) {
            num = 1998;
        }
        // Integer math on a 0–1998 scale truncates the result; 999 gives 304695 / 1998 = 152°.
        coAngle = (num * 305) / 1998;
        postInvalidate();
    }
}
