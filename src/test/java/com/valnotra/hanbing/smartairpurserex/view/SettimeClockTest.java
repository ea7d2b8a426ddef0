/*
 * Drives the SettimeClock dialog with simulated taps on its up and down buttons and reads the
 * number fields back as integers. tap dispatches an ACTION_DOWN and then an ACTION_UP to the
 * button view. stepTo repeats taps until a field shows a target value. The dialog opens on
 * whatever date and time it chooses, so the tests first step to known values and then check
 * wrapping and day limits.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clock dialog steps each field once per tap and wraps it within its range. */
@RunWith(RobolectricTestRunner.class)
public class SettimeClockTest {

	private SettimeClock clock;

	private int value(int field) {
		return Integer.parseInt(((TextView) clock.findViewById(field)).getText().toString());
	}

	private void tap(int button) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events use downTime and eventTime 0 and point (5,5); recycle returns each one
			// to MotionEvent's pool after it is dispatched.
			MotionEvent e = MotionEvent.obtain(0, 0, action, 5, 5, 0);
			clock.findViewById(button).dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Taps button until field shows target (at most 100 taps); returns the taps. */
	private int stepTo(int field, int button, int target) {
		int taps = 0;
		// The 100-tap cap stops an endless loop when the field never reaches target; the assertion
		// that follows then fails instead.
		while (value(field) != target && taps < 100) {
			tap(button);
			taps++;
		}
		assertEquals(target, value(field));
		return taps;
	}

	@Test
	public void fieldsStepAndWrap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		clock = new SettimeClock(activity);
		clock.show();

		int hour = value(R.id.hour);
		tap(R.id.hour_upselect);
		// The modulo covers a dialog that opens at hour 23, where one tap up must give 0.
		assertEquals((hour + 1) % 24, value(R.id.hour));
		stepTo(R.id.hour, R.id.hour_upselect, 23);
		tap(R.id.hour_upselect);
		assertEquals(0, value(R.id.hour));
		tap(R.id.hour_downselect);
		assertEquals(23, value(R.id.hour));

		stepTo(R.id.minute, R.id.minute_downselect, 0);
		tap(R.id.minute_downselect);
		assertEquals(59, value(R.id.minute));
		tap(R.id.minute_upselect);
		assertEquals(0, value(R.id.minute));

		stepTo(R.id.month, R.id.month_upselect, 12);
		tap(R.id.month_upselect);
		assertEquals(1, value(R.id.month));
		tap(R.id.month_downselect);
		assertEquals(12, value(R.id.month));

		// February of the year shown: 28 days in 2023, 29 in 2024
		stepTo(R.id.month, R.id.month_upselect, 2);
		// The year is stepped toward 2023 from whichever side it starts on, since tapping up from
		// a later year would never reach it.
		stepTo(R.id.year, value(R.id.year) > 2023 ? R.id.year_downselect : R.id.year_upselect, 2023);
		stepTo(R.id.day, R.id.day_downselect, 28);
		tap(R.id.day_upselect);
		assertEquals(1, value(R.id.day));
		// Moving to 2024 with the day at 1, one tap down wraps to the leap February's last day,
		// 29.
		tap(R.id.year_upselect);
		tap(R.id.day_downselect);
		assertEquals(29, value(R.id.day));

		tap(R.id.clock_cancel);
		assertFalse(clock.isShowing());
	}

	/** Stepping the month or the year moves a day past the month's end to its last day. */
	@Test
	public void dayStaysWithinTheMonthShown() {
		clock = new SettimeClock(Robolectric.buildActivity(Activity.class).setup().get());
		clock.show();
		stepTo(R.id.year, value(R.id.year) > 2024 ? R.id.year_downselect : R.id.year_upselect, 2024);
		stepTo(R.id.month, R.id.month_upselect, 1);
		stepTo(R.id.day, R.id.day_upselect, 31);
		// Day 31 of January 2024: stepping to February clamps it to 29, and going back to 2023
		// lowers it to 28. March 31 stepped to April gives 30.
		tap(R.id.month_upselect);
		assertEquals(29, value(R.id.day));
		tap(R.id.year_downselect);
		assertEquals(28, value(R.id.day));
		stepTo(R.id.month, R.id.month_upselect, 3);
		stepTo(R.id.day, R.id.day_upselect, 31);
		tap(R.id.month_upselect);
		assertEquals(30, value(R.id.day));
	}
}
