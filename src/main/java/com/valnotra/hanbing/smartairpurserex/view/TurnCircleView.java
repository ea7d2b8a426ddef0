/*
 * Custom view that draws two drawables centred on itself and keeps redrawing them. Every onDraw
 * posts a runnable that invalidates the view 50 ms later, which triggers the next onDraw.
 * onMeasure records the size that onDraw centres on.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

public class TurnCircleView extends View {
	private Drawable circleIn, circleOut;
	private int width, height;
	private Handler mHandler = new Handler();
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			invalidate();
		}
	};

	public TurnCircleView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public TurnCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public TurnCircleView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs);
		init(context, attrs, 0);

	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		circleIn = getResources().getDrawable(R.drawable.circle_small);
		circleOut = getResources().getDrawable(R.drawable.circle);

		// Bounds are centred on the origin: a drawable with intrinsic size 100 by 60 gets (-50,
		// -30, 50, 30). Translating the canvas to the view's centre then centres the image.
		int halfIntrHeight = circleIn.getIntrinsicHeight() / 2;
		int halfIntrWidth = circleIn.getIntrinsicWidth() / 2;

		circleIn.setBounds(-halfIntrWidth, -halfIntrHeight, halfIntrWidth,
				halfIntrHeight);

		halfIntrHeight = circleOut.getIntrinsicHeight() / 2;
		halfIntrWidth = circleOut.getIntrinsicWidth() / 2;
		circleOut.setBounds(-halfIntrWidth, -halfIntrHeight, halfIntrWidth,
				halfIntrHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		canvas.save();
		canvas.translate(width / 2, height / 2);
		circleIn.draw(canvas);
		// circleOut is drawn after circleIn, so it paints over it wherever the two overlap.
		circleOut.draw(canvas);
		canvas.restore();
		// Posting from onDraw gives about 20 redraws per second, continuing for as long as onDraw
		// keeps being called.
		mHandler.postDelayed(runnable, 50);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
