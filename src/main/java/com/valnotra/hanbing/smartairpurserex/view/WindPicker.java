/*
 * Inflates wind_picker_widget into itself and looks up three NumberPickers by id. Each picker
 * starts at 0, gets its own maximum and reports changes to this view. Any wheel change sends all
 * three current values at once through OnTimeChangedListener. The setters clamp each value into
 * its wheel's range before setValue, and the 24-hour flag is only stored and returned.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

/**
 * Three wheels laid out like a time picker (wind_picker_widget). The hour wheel carries the wind
 * level 0..9; minute and second wheels run 0..59.
 */
public class WindPicker extends FrameLayout implements NumberPicker.OnValueChangeListener {

    /**
     * The hour wheel's top value, 9, is also the clamp limit for setCurrentHour.
     */
    private static final int MAX_WIND = 9;

    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final NumberPicker mSecondPicker;
    private boolean mIs24HourView = true;
    private OnTimeChangedListener mOnTimeChangedListener;

    public interface OnTimeChangedListener {
        void onTimeChanged(WindPicker view, int hourOfDay, int minute, int seconds);
    }

    public WindPicker(Context context) {
        this(context, null);
    }

    public WindPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.wind_picker_widget, this, true);
        // The minimum and maximum are set before the listener, and no value is set here, so
        // building the view fires no change callback.
        mHourPicker = setUp(R.id.hour, MAX_WIND);
        mMinutePicker = setUp(R.id.minute, 59);
        mSecondPicker = setUp(R.id.seconds, 59);
    }

    private NumberPicker setUp(int id, int max) {
        // The cast needs each id in the layout to be a NumberPicker; an id that is missing leaves
        // findViewById null and setUp fails on the next line.
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    // the wheels wrap out-of-range values round instead of clamping them
    private static void setClamped(NumberPicker picker, int value) {
        // Clamps to the wheel's own bounds, e.g. 12 into the wind wheel becomes 9 and -3 becomes
        // 0.
        picker.setValue(Math.max(picker.getMinValue(), Math.min(value, picker.getMaxValue())));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mOnTimeChangedListener != null) {
            // All three wheels are read again rather than using newVal, so the listener always
            // gets the full state whichever wheel moved.
            mOnTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener;
    }

    public Integer getCurrentHour() {
        return mHourPicker.getValue();
    }

    /**
     * Values outside 0..9 are clamped.
     */
    public void setCurrentHour(Integer currentHour) {
        // The Integer is unboxed, so passing null throws NullPointerException; the same holds for
        // the minute and second setters.
        setClamped(mHourPicker, currentHour);
    }

    public Integer getCurrentMinute() {
        return mMinutePicker.getValue();
    }

    public void setCurrentMinute(Integer currentMinute) {
        setClamped(mMinutePicker, currentMinute);
    }

    public Integer getCurrentSeconds() {
        return mSecondPicker.getValue();
    }

    public void setCurrentSecond(Integer currentSecond) {
        setClamped(mSecondPicker, currentSecond);
    }

    /**
     * Kept for the dialog's saved state; the wind wheel has no AM/PM half, so it changes nothing.
     */
    public void setIs24HourView(Boolean is24HourView) {
        // The Boolean is unboxed, so a null argument throws NullPointerException.
        mIs24HourView = is24HourView;
    }

    public boolean is24HourView() {
        return mIs24HourView;
    }
}
