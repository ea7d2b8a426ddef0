/*
 * Draws an integer from 0 to 999 as three digit bitmaps side by side, keeping leading zeros. init
 * decodes all ten digit images once, and setValue clamps the value and triggers onDraw to split it
 * into digits.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

public class NumberValue extends View {

    /**
     * The array index is the digit, so bitmaps[d] is the image for digit d.
     */
    private int[] numbers = {
            R.drawable.number0,
            R.drawable.number1,
            R.drawable.number2,
            R.drawable.number3,
            R.drawable.number4,
            R.drawable.number5,
            R.drawable.number6,
            R.drawable.number7,
            R.drawable.number8,
            R.drawable.number9
    };

    private Bitmap[] bitmaps;
    private int value=0;

    /**
     * Taken from the last bitmap decoded in init (digit 9), so every digit image is laid out at
     * that one size.
     */
    private int width,height;
    private Bitmap bitmap;


    public NumberValue(Context context) {
        super(context);
        init();
    }

    public NumberValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberValue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always reserves room for three digits.
        setMeasuredDimension(width*3,height);
    }

    private void init(){
        bitmaps = new Bitmap[10];
        int position = 0;
        for(int resId:numbers){
            bitmap = BitmapFactory.decodeResource(getContext().getResources(),resId);
            bitmaps[position++] = bitmap;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    /**
     * Clamps the input to 0–999, so -5 shows as 000 and 1234 shows as 999.
     */
    public void setValue(int value){
         if(value < 0){
             this.value = 0;
         }else if(value > 999){
             this.value = 999;
         }else{
             this.value = value;
         }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] digits = getDigits();
        // Hundreds digit goes on the left, so 47 is drawn as 0, 4, 7.
        canvas.drawBitmap(bitmaps[digits[2]],0,0,null);
        canvas.drawBitmap(bitmaps[digits[1]],bitmap.getWidth(),0,null);
        canvas.drawBitmap(bitmaps[digits[0]],bitmap.getWidth()*2,0,null);
    }

    /**
     * Returns the digits with the ones digit first; for 305 this gives {5, 0, 3}.
     */
    private int[] getDigits(){
        int[]result = {
                value%10 ,value%100/10,value/100
        };
        return result;
    }
}
