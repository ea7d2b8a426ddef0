/*
 * Hosts a WindPicker inside an AlertDialog for choosing hours, minutes and seconds, and reports
 * the choice when the positive button is pressed. The constructor builds the view, seeds the
 * picker with the initial values and registers the dialog as the picker's change listener. After
 * that, picker changes reach onTimeChanged, which copies them into mCalendar. onSaveInstanceState
 * and onRestoreInstanceState carry the picker values across recreation under the bundle keys
 * below.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

import java.text.DateFormat;
import java.util.Calendar;

public class MyWindPickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        WindPicker.OnTimeChangedListener {

	/**
	 * Keys shared by onSaveInstanceState and onRestoreInstanceState; each value is written and
	 * read under the same key.
	 */
	private static final String IS_24_HOUR = "is24hour";
	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";
    private static final String SECONDS = "seconds";

    private final WindPicker mWindPicker;
    private final OnTimeSetListener mCallback;
    private final Calendar mCalendar;
    private final DateFormat mDateFormat;

    /**
     * Starting values given to the constructor; they are used only to seed the picker and
     * mCalendar there.
     */
    int mInitialHourOfDay;
    int mInitialMinute;
    int mInitialSeconds;
    boolean mIs24HourView;


    public MyWindPickerDialog(Context context, OnTimeSetListener callBack,
                              int hourOfDay, int minute, int seconds, boolean is24HourView) {
        // Uses the app's R.style.dialog theme when the caller gives none.
        this(context, R.style.dialog, callBack, hourOfDay, minute, seconds, is24HourView);
    }

    public MyWindPickerDialog(Context context, int theme, OnTimeSetListener callBack,
                              int hourOfDay, int minute, int seconds, boolean is24HourView) {
        super(context, theme);
        // Requested in the constructor, before the dialog's content is created, because window
        // features must be requested before that point.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCallback = callBack;
        mInitialHourOfDay = hourOfDay;
        mInitialMinute = minute;
        mInitialSeconds = seconds;
        mIs24HourView = is24HourView;
        
        mDateFormat = android.text.format.DateFormat.getTimeFormat(context);

        mCalendar = Calendar.getInstance();
        updateTitle(mInitialHourOfDay, mInitialMinute, mInitialSeconds);

        // The positive button routes to this.onClick, while the cancel button has a null listener
        // and only dismisses, so onClick never sees a cancel press.
        setButton(context.getText(R.string.menu_setting), this);
        setButton2(context.getText(R.string.cancel), (DialogInterface.OnClickListener) null);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.wind_picker_dialog, null);
        setView(view);
        // The picker is looked up inside the inflated layout, so it must keep the id timePicker.
        mWindPicker = (WindPicker) view.findViewById(R.id.timePicker);

        // initialize state
        mWindPicker.setCurrentHour(mInitialHourOfDay);
        mWindPicker.setCurrentMinute(mInitialMinute);
        mWindPicker.setCurrentSecond(mInitialSeconds);
        mWindPicker.setIs24HourView(mIs24HourView);
        // Registered after the initial values are set, so only later changes reach onTimeChanged.
        mWindPicker.setOnTimeChangedListener(this);
    }
  @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
	  Log.e("dispatchKeyEvent","dispatchKeyEvent");
	return super.dispatchKeyEvent(event);
}
  
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if(ev.getAction()==MotionEvent.ACTION_UP){
    	}
    	return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the picker's current hour, minute and seconds and passes them to the callback; with no
     * callback, pressing the button only closes the dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            mWindPicker.clearFocus();
            mCallback.onTimeSet(mWindPicker, mWindPicker.getCurrentHour(),
            		mWindPicker.getCurrentMinute(),mWindPicker.getCurrentSeconds());
        }
    }

    public void onTimeChanged(WindPicker view, int hourOfDay, int minute, int seconds) {
        updateTitle(hourOfDay, minute,seconds);
    }

    /**
     * Updates the picker only; mCalendar changes just through onTimeChanged.
     */
    public void updateTime(int hourOfDay, int minutOfHour, int seconds) {
        mWindPicker.setCurrentHour(hourOfDay);
        mWindPicker.setCurrentMinute(minutOfHour);
        mWindPicker.setCurrentSecond(seconds);
    }

    /**
     * Stores the time in mCalendar using HOUR_OF_DAY, so hour is read on a 0–23 scale no matter
     * how the picker displays it.
     */
    private void updateTitle(int hour, int minute, int seconds) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, seconds);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(HOUR, mWindPicker.getCurrentHour());
        state.putInt(MINUTE, mWindPicker.getCurrentMinute());
        state.putInt(SECONDS, mWindPicker.getCurrentSeconds());
        state.putBoolean(IS_24_HOUR, mWindPicker.is24HourView());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, so an incomplete bundle restores those fields as 0.
        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        int seconds = savedInstanceState.getInt(SECONDS);
        mWindPicker.setCurrentHour(hour);
        mWindPicker.setCurrentMinute(minute);
        mWindPicker.setCurrentSecond(seconds);
        mWindPicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
        // The listener is attached again after the restored values are set, and mCalendar is then
        // updated directly.
        mWindPicker.setOnTimeChangedListener(this);
        updateTitle(hour, minute,seconds);
    }

    public interface OnTimeSetListener {

        void onTimeSet(WindPicker view, int hourOfDay, int minute,int seconds);
    }
}
