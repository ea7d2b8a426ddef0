/*
 * Dialog for picking a date and time with up and down buttons. onStart loads the current local
 * time into five int fields, and each button touch steps one field with wrap-around. updateValue
 * then fixes February's length, clamps the day and writes all five fields to their text views. The
 * sure and cancel buttons close the dialog, with sure first calling sendTimeData.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

public class SettimeClock extends Dialog implements OnTouchListener {
	private Context context;
	/**
	 * Month lengths indexed by month minus one; entry 1 (February) is rewritten for value_year
	 * before every read, so its value is only valid right after that rewrite.
	 */
	private int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,
			31 };
	private TextView year, month, day, hour, minute, clock_cancel, clock_sure;
	private ImageButton yearup, yeardown, monthup, monthdown, dayup, daydown,
			hourup, hourdown, minuteup, minutedown;
	/**
	 * These are zero until onStart runs; value_month must be 1 to 12 before updateValue, because
	 * it indexes days with value_month - 1.
	 */
	private int value_year = 0, value_month = 0, value_day = 0, value_hour = 0,
			value_minute = 0;

	public SettimeClock(Context context) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.clockdialog, null);
		year = (TextView) layout.findViewById(R.id.year);
		month = (TextView) layout.findViewById(R.id.month);
		hour = (TextView) layout.findViewById(R.id.hour);
		minute = (TextView) layout.findViewById(R.id.minute);
		day = (TextView) layout.findViewById(R.id.day);
		clock_sure = (TextView) layout.findViewById(R.id.clock_sure);
		clock_cancel = (TextView) layout.findViewById(R.id.clock_cancel);

		yearup = (ImageButton) layout.findViewById(R.id.year_upselect);
		yeardown = (ImageButton) layout.findViewById(R.id.year_downselect);
		monthup = (ImageButton) layout.findViewById(R.id.month_upselect);
		monthdown = (ImageButton) layout.findViewById(R.id.month_downselect);
		dayup = (ImageButton) layout.findViewById(R.id.day_upselect);
		daydown = (ImageButton) layout.findViewById(R.id.day_downselect);
		hourup = (ImageButton) layout.findViewById(R.id.hour_upselect);
		hourdown = (ImageButton) layout.findViewById(R.id.hour_downselect);
		minuteup = (ImageButton) layout.findViewById(R.id.minute_upselect);
		minutedown = (ImageButton) layout.findViewById(R.id.minute_downselect);

		layout.findViewById(R.id.clock_cancel).setOnTouchListener(this);
		layout.findViewById(R.id.clock_sure).setOnTouchListener(this);
		yearup.setOnTouchListener(this);
		yeardown.setOnTouchListener(this);
		monthup.setOnTouchListener(this);
		monthdown.setOnTouchListener(this);

		dayup.setOnTouchListener(this);
		daydown.setOnTouchListener(this);

		hourup.setOnTouchListener(this);
		hourdown.setOnTouchListener(this);

		minuteup.setOnTouchListener(this);
		minutedown.setOnTouchListener(this);
		
		clock_sure.setOnTouchListener(this);
		clock_cancel.setOnTouchListener(this);

		setContentView(layout);
	}

	/**
	 * Called after every step and from onStart, so the five text views always show the fields
	 * after clamping.
	 */
	private void updateValue() {
		// A day past the end of the month shown, as 31 after stepping to April or 29 after
		// stepping February to a common year, moves to that month's last day.
		days[1] = (value_year % 4 == 0) && (value_year % 100 != 0) || (value_year % 400 == 0) ? 29 : 28;
		if (value_day > days[value_month - 1]) {
			value_day = days[value_month - 1];
		}
		year.setText(Integer.toString(value_year));
		month.setText(Integer.toString(value_month));
		day.setText(Integer.toString(value_day));
		hour.setText(Integer.toString(value_hour));
		minute.setText(Integer.toString(value_minute));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Sure and cancel act on any touch event, since they are checked before the ACTION_UP
		// filter, so they fire on the first event of the touch, usually ACTION_DOWN.
		switch (v.getId()) {
		case R.id.clock_sure:
			sendTimeData();
			cancel();
			break;
		case R.id.clock_cancel:
			cancel();
			break;
		}
		// Stepping only on ACTION_UP makes one tap step a field once rather than once per touch
		// event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean isLeapyear;
			switch (v.getId()) {
			case R.id.hour_upselect:
				// Hour wraps both ways within 0 to 23; the year buttons below have no bounds at
				// all.
				if (value_hour == 23) {
					value_hour = 0;
				} else {
					value_hour++;
				}
				updateValue();
				break;
			case R.id.hour_downselect:
				if (value_hour == 0) {
					value_hour = 23;
				} else {
					value_hour--;
				}
				updateValue();
				break;
			case R.id.year_upselect:
				value_year++;
				updateValue();
				break;
			case R.id.year_downselect:
				value_year--;
				updateValue();
				break;
			case R.id.month_upselect:
				// Month wraps without carrying into the year: 12 steps up to 1 and 1 steps down to
				// 12, in the same year.
				if (value_month == 12) {
					value_month = 1;
				} else
					value_month++;
				updateValue();
				break;
			case R.id.month_downselect:
				if (value_month == 1) {
					value_month = 12;
				} else
					value_month--;
				updateValue();
				break;
			case R.id.day_upselect:// 上加日数
				// Leap year rule, for the year shown: divisible by 4 and not by 100, or
				// divisible by 400; 2000 gives 29 days, 1900 gives 28.
				if ((value_year % 4 == 0)
						&& (value_year % 100 != 0)
						|| (value_year % 400 == 0)) {
					isLeapyear = true;
				} else {
					isLeapyear = false;
				}
				if (isLeapyear) {
					days[1] = 29;
				} else
					days[1] = 28;
				// value_month is 1-based, days[] is 0-based
				if (value_day == days[value_month - 1]) {
					// The day wraps within the month without moving it, so on 30 April, stepping
					// up gives 1 April.
					value_day = 1;
				} else
					value_day++;
				updateValue();
				break;
			case R.id.day_downselect:// 下减日数
				if ((value_year % 4 == 0)
						&& (value_year % 100 != 0)
						|| (value_year % 400 == 0)) {
					isLeapyear = true;
				} else {
					isLeapyear = false;
				}
				if (isLeapyear) {
					days[1] = 29;
				} else
					days[1] = 28;

				// Stepping down from 1 goes to this month's last day, e.g. 1 March 2024 gives 29
				// March, not a day of February.
				if (value_day == 1) {
					value_day = days[value_month - 1];
				} else
					value_day--;
				updateValue();
				break;
			case R.id.minute_upselect:
				if (value_minute == 59) {
					value_minute = 0;
				} else
					value_minute++;
				updateValue();
				break;
			case R.id.minute_downselect:
				if (value_minute == 0) {
					value_minute = 59;
				} else
					value_minute--;
				updateValue();
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the views' own touch handling still
		// runs.
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The current time is reloaded on every show, discarding values stepped during an earlier
		// showing.
		Time time = new Time();
		time.setToNow();

		value_year = time.year;
		// Time.month counts from 0, so January arrives as 0 and is stored as 1.
		value_month = time.month + 1;
		value_day = time.monthDay;
		value_hour = time.hour;
		value_minute = time.minute;
		updateValue();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void sendTimeData() {
	}
}
