/*
 * Draws a 270-degree gauge of radial tick marks and a round cursor, sized from the screen width.
 * initRect precomputes the inner and outer end points of 271 one-degree ticks and loads seven
 * colours. setProgress stores a value clamped to 0–1000 and invalidates the view. onDraw turns
 * that value into a count of lit ticks, colours them in 45-degree bands, and places the cursor
 * just inside the last lit tick.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

public class CircleViewChange extends android.widget.ImageView {
	private Rect outSize;
	private Paint paint;
	private RectF rect;
	private Context mContext;
	private int radius = 0;
	private int mr = 5;
	/**
	 * Entries 0 to 5 colour lit ticks in successive 45-tick bands, and entry 6 colours every unlit
	 * tick.
	 */
	private int colors[] = new int[7];
	/** 要画的小矩形的锚点和内环的锚点*/
	private float locations1[][]=new float[271][2];
	/** 要画的小矩形的斜边点和外环的斜边锚点*/
	private float locations2[][]=new float[271][2];
	
	private float mProgress;

	public CircleViewChange(Context context) {
		super(context);
		mContext = context;
		mProgress = 0;
		initRect();
	}

	public CircleViewChange(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mProgress = 0;
		initRect();
	}

	public CircleViewChange(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mProgress = 0;
		initRect();
	}

	private void initRect() {
		// 获取屏幕的尺寸
		WindowManager wm;

		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		outSize = new Rect();
		rect = new RectF();
		// The geometry comes from the default display's width, not from the view's laid-out size,
		// which is why onMeasure forces a width-by-width square.
		wm.getDefaultDisplay().getRectSize(outSize);
		// 构建绘制控件
		rect.set(outSize.width()/8, outSize.width()/8, outSize.width()*7/8, outSize.width()*7/8);
		// rect spans the middle three quarters of the screen width and is only used to derive the
		// radius. For a 1080 px screen: rect width 810, radius (int)(810*7/16)=354, tick length
		// mr=(int)(354*3/14)=75.
		radius = (int) (rect.width() * 7 / 16.0);
		mr = (int) (radius * 3 / 14.0);

		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(6);// 设置画笔宽度
		paint.setAlpha(255);// 设置画笔透明度
		paint.setAntiAlias(true);// 设置抗锯齿
		paint.setStyle(Paint.Style.FILL);// 设置填充

		// 颜色
        colors[0]=mContext.getResources().getColor(R.color.color1);
        colors[1]=mContext.getResources().getColor(R.color.color2);
        colors[2]=mContext.getResources().getColor(R.color.color3);
        colors[3]=mContext.getResources().getColor(R.color.color4);
        colors[4]=mContext.getResources().getColor(R.color.color5);
        colors[5]=mContext.getResources().getColor(R.color.color6);
        colors[6]=mContext.getResources().getColor(R.color.color7);
        
        // 圆心坐标
    	float ww = outSize.width()/2;
    	int l=135;//顺时针起始角度
    	int m = 225;
    	double mm;
    	double a1;
    	double a2;
        double dt = Math.PI/180; //弧度和角度的转换
        
    	// Tick i sits at screen angle (i+135) mod 360 degrees, with y pointing down. So i=0 is
    	// bottom-left, i=135 is straight up, i=225 is due right and i=270 is bottom-right, and the
    	// arc runs clockwise with its gap at the bottom.
    	for(int i=0;i<271;i++)
    	{
    		if (i < m)// 左边半框
    		{
    			mm = (i + l) * dt;
    		} else {// 右边半框
    			mm = (i - m) * dt;
    		}
    		a1 = Math.cos(mm);
    		a2 = Math.sin(mm);
    		locations1[i][0]=(float) (a1 * radius + ww);
    		locations1[i][1]=(float) (a2 * radius + ww);
    		
    		locations2[i][0]=(float) (a1 * (radius + mr) + ww);
    		locations2[i][1]=(float) (a2 * (radius + mr) + ww);
    	}
    	
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		setMeasuredDimension(outSize.width(), outSize.width());
	}
	
	
	
	protected void onDraw(android.graphics.Canvas canvas) {
		canvas.save();
		//进度
		int value=(int)(mProgress/1000.0*270.0);
		int colorIndex=0,ballTick=0;
		int ballColor=Color.GRAY;
		for(int i=0;i<271;i=i+2)
		{
			if(i<=value)
			{
				// Each band of 45 ticks picks a colour: 0–44 use colour 0, 45–89 colour 1, and so
				// on up to 225–269 with colour 5. Tick 270 would give index 6, the unlit colour,
				// so it is pulled back to 5.
				colorIndex=i/45;
				if(colorIndex==6)
				{
					colorIndex=5;
				}
				paint.setColor(colors[colorIndex]);
				ballColor=colors[colorIndex];
				ballTick=i;
			}
			else
			{
				paint.setColor(colors[6]);
			}
			canvas.drawLine(locations1[i][0], locations1[i][1], locations2[i][0], locations2[i][1], paint);
		}
		//绘制小球
		float ww = outSize.width()/2;
    	int l=135;//顺时针起始角度
    	int m = 225;
    	double mm;
    	if (ballTick < m)// 左边半框
		{
			mm = (ballTick + l) * Math.PI/180;
		} else {// 右边半框
			mm = (ballTick - m) * Math.PI/180;
		}
		double a1 = Math.cos(mm);
		double a2 = Math.sin(mm);
		// The cursor centre sits 25 px inside the inner ring and is drawn with radius 20, leaving
		// a 5 px gap to the ticks.
		float x1 = (float) (a1 * (radius-25) + ww);
		float y1 = (float) (a2 * (radius-25) + ww);
		paint.setColor(ballColor);
		paint.setStyle(Paint.Style.FILL);// 设置填充
		canvas.drawCircle(x1, y1, 20, paint);//绘制光标
		canvas.restore();
		
	}
	
	/**
	 * 得到当前的位置值
	 * @return value[0]顺时针值value[1]逆时值
	 */
	private float[]  getValue()
	{
		float[] num= new float[2];
		
		int value=(int)(mProgress/1000.0*270.0);
		num[1]=value;
		if(value<135)
		{
			num[0]=value+225;
		}
		else
		{
			num[0]=value-135;
		}
		return num;
		
	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Out-of-range input is clamped rather than rejected, so -5 draws as 0 and 1200 as the
		// full arc.
		if(progress<0)
		{
			mProgress = 0;
		}
		else if(progress>1000)
		{
			mProgress = 1000;
		}
		else
		{
			mProgress = progress;
		}
		invalidate();
	}

}
