/*
 * Shows a circular background image with a handle bitmap rotated about the centre to mark a
 * position on a 270-degree arc. initRect decodes both drawables and sizes a square that leaves a
 * margin of a third of the handle height on every side. It then paints the handle at the top
 * centre of that square into HandBitmap. setProgress stores a position of 0–270 and invalidates,
 * and onDraw draws the background plus HandBitmap rotated by getProgressAngle.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

public class CircularSeekBar extends View {
	
	/**绘制线的矩形*/
	private RectF rect=new RectF();
	
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {
		@Override
		public void onProgressChange(CircularSeekBar view, int newProgress) {
		}

		@Override
		public void onDrawFinished(boolean actionedNow) {
		}
	};
	//---------------------
	/**滑块图片*/
	private Bitmap progressHand;
		
	/**
	 * Holds the handle drawn unrotated at the top centre of the full-size square. Each rotation
	 * starts from this copy, so angles never accumulate.
	 */
	private Bitmap HandBitmap;
		
	//-----------------
	/**绘制进度时滑块的参照点，X轴左 */
	private float handleft;
	
	private float handtop;
	
	private float centerX;
	
	private float centerY;
	
	/**内环半径*/
	private float innerCir;
	//------------------
	/**
	 * Maximum possible progress value, indicates the maximum angle possible for this seekbar.
	 */
	private int maxProgress = 270;

	/**
	 * Progress of the seekBar which defines the current angle/progress of the arc.
	 */
	private int progress = 135;

	/**滑块背景图片*/
	private Bitmap progressImg;
	//-------------
	private Bitmap progressButton;
	//-------------
	private Context mContext;
	/**
	 * Width of the background image; together with pairWidth it sets the view size to imgWidth +
	 * 2*pairWidth.
	 */
	private int imgWidth=0;
	/**
	 * A third of the handle image height, used as the margin around the background so the handle
	 * can reach past the ring.
	 */
	private int pairWidth=0;
	
	private boolean first =false;
	
	/**
	 * 滑块改变时回调接口
	 */
	
	public interface OnSeekChangeListener {

		void onProgressChange(CircularSeekBar view, int newProgress);

		void onDrawFinished(boolean actionedNow);
	}


	///////////////////////////////////////////////////////////////////////////
	// 接口区
	///////////////////////////////////////////////////////////////////////////


	public void setProgress(int p) {
		// Values outside 0–270 are ignored and leave the previous position unchanged.
		if(p < 0 || p > 270)
			return;
		this.progress = p;

		progressHand = Bitmap.createBitmap(imgWidth+pairWidth*2, imgWidth+pairWidth*2, Bitmap.Config.ARGB_8888);  
	    Canvas canvas = new Canvas(progressHand);
	    
	    canvas.drawBitmap(rotateBitmap(HandBitmap,getProgressAngle()),  0,  0, null);
	    
		invalidate();
	}

	public CircularSeekBar(Context context) {
		super(context);
		mContext =  context;
		initRect();
	}

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.circular);
		
		// Attribute indexes 0 and 1 of the circular styleable fill maxProgress and progress, with
		// defaults 100 and 0. Only this constructor reads them; the others keep the field defaults
		// 270 and 135.
		maxProgress = a.getInt(0, 100);
		progress = a.getInt(1, 0);

		a.recycle();
		
		initRect();
	}

	public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		mContext =context;
		initRect();
	}

	/**
	 * Turns the arc position into a clockwise rotation away from the top-centre handle. 0 gives
	 * 225 (bottom-left), 135 gives 360 (back at the top), 200 gives 65, and 270 gives 135
	 * (bottom-right).
	 */
	private int getProgressAngle()
	{
		int angle=0;
		if(progress>135)
		{
			angle=progress - 135;
		}
		else
		{
			angle= 225 + progress;
		}
		return angle;
	}
	
	private void initRect()
	{
		progressImg=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.progress_img);
		progressButton=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.value_hand);
		imgWidth = progressImg.getWidth();
		pairWidth=(int)(progressButton.getHeight()*1.0/3);
		
		centerX=(float) ((imgWidth+pairWidth*2)*1.0/2);
		centerY=(float) ((imgWidth+pairWidth*2)*1.0/2);
		// Puts the handle's left edge at (imgWidth+pairWidth)/2 with its top on the canvas edge,
		// so rotating the square about its centre swings the handle around the ring.
		handleft=(int)((imgWidth+pairWidth)/2.0);
		handtop = 0;
		innerCir=(float) (pairWidth+imgWidth/2.0-progressButton.getHeight());
		progressHand = Bitmap.createBitmap(imgWidth+pairWidth*2, imgWidth+pairWidth*2, Bitmap.Config.ARGB_8888);
		 Canvas canvas = new Canvas(progressHand);
		 canvas.drawBitmap(progressButton,  handleft,  0, null);
		// An immutable copy taken after the handle is painted, used as the base for later
		// rotations.
		HandBitmap=Bitmap.createBitmap(progressHand);
		
		 getProgressAngle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		
		// Ignores the measure specs, so the view is always a square of imgWidth + 2*pairWidth px.
		setMeasuredDimension(imgWidth+pairWidth*2, imgWidth+pairWidth*2);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Offsetting the background by pairWidth on both axes centres it in the square.
		canvas.drawBitmap(progressImg, pairWidth, pairWidth, null);
		
		canvas.drawBitmap(rotateBitmap(HandBitmap,getProgressAngle()),  0,  0, null);
	}

	private void drawBitmap()
	{
		HandBitmap= Bitmap.createBitmap(imgWidth+pairWidth*2, imgWidth+pairWidth*2, Bitmap.Config.ARGB_8888);  
	    Canvas canvas = new Canvas(HandBitmap);
	    
	   
	    canvas.drawBitmap(progressButton,  handleft,  handtop, null);
	    
	}
	
	/**
	 * 计算坐标
	 */
	private void calucateLocation()
	{
		int x=progressHand.getWidth();
		int y=progressHand.getHeight();
		if(progress<=45)
		{
			handleft=centerX-x;
			handtop= (float) (centerY+Math.abs(Math.cos(progress+45)*(imgWidth/2.0)));
		}
		else if(progress<=135)
		{
			handleft=centerX-x;
			handtop= (float) (Math.abs(centerY -Math.abs((Math.sin(progress-45)*(imgWidth/2.0)))));
		}
		else if(progress<=225)
		{
			handleft=centerX;
			handtop= Math.abs(centerY-y);
		}
		else
		{
			handleft=centerX;
			handtop= centerY;
		}
	}
	
	/**
	 * 使图片旋转
	 * @param bitmap 图片
	 * @param degrees 旋转的角度
	 * @return
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int degrees){  
        // An angle of 0 or a null bitmap returns the input itself rather than a new bitmap.
        if (degrees == 0 || null == bitmap) {  
            return bitmap;  
        }  
        
        Matrix matrix = new Matrix();  
        // Rotates about the bitmap's centre, which for HandBitmap is also the view's centre; the
        // true flag in createBitmap turns on filtering.
        matrix.setRotate(degrees, (float) (bitmap.getWidth() / 2.0), (float) (bitmap.getHeight() / 2.0));  
        Bitmap bmp= Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (null != bitmap) {  
            if (!bitmap.isRecycled()) {  
                if (null != bmp) {  
                   
                }  
            }  
        } 
        
        return bmp;  
    } 
	
	private Bitmap add2Bitmap(Bitmap first, Bitmap second) {
		int width = Math.max(first.getWidth(), second.getWidth());
		int height = first.getHeight() + second.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(first, 0, 0, null);
		canvas.drawBitmap(second, 0, first.getHeight(), null);
		return result;
	}
	
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}
	
	
	public void drawMarkerAtProgress(Canvas canvas) {
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			final float currentX = event.getX();
			final float currentY = event.getY();
			
			return true;
		}
	
	/**
	 * Only requests a redraw; the state comes from the fields that setProgress sets.
	 */
	public void refresh() {       
        invalidate();
    }
}
