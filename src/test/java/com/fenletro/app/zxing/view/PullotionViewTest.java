/*
 * Runs under Robolectric with native graphics, so drawing produces real pixels to sample. The red
 * helper measures the view with AT_MOST 400, lays it out at its measured size, draws it into a
 * bitmap and tests one pixel for opaque, strong red. Each test sets a level and then samples the
 * points where the arrow is expected.
 */
package com.fenletro.app.zxing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The AQI gauge takes its size from its art and points its arrow at the level (1-6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PullotionViewTest {

	private static boolean red(PullotionView v, int x, int y) {
		// AT_MOST lets the view pick its own size up to 400, so the 160 checked below comes from
		// the view itself.
		v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		int p = b.getPixel(x, y);
		// Counts as arrow colour only when fully opaque, with red above 200 and green below 90.
		return Color.alpha(p) == 255 && Color.red(p) > 200 && Color.green(p) < 90;
	}

	@Test
	public void arrowFollowsTheAqiLevel() {
		PullotionView v = new PullotionView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		v.setAqiLevel(2);
		assertTrue(red(v, 80, 50));
		assertEquals(160, v.getMeasuredWidth());
		assertEquals(160, v.getMeasuredHeight());
		v.setAqiLevel(1);
		assertTrue(red(v, 56, 61));
		// After moving to level 1, the level-2 point must no longer be red, so the arrow moved
		// rather than being drawn twice.
		assertFalse(red(v, 80, 50));
		v.setAqiLevel(6);
		assertTrue(red(v, 66, 106));
	}

	/** Detached and attached again, as a reused page is, the gauge still draws its arrow. */
	@Test
	public void drawsAgainAfterReattach() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		PullotionView v = new PullotionView(activity, Robolectric.buildAttributeSet().build());
		root.addView(v);
		// Removing and adding the view again runs its detach and attach callbacks before the level
		// is set.
		root.removeView(v);
		root.addView(v);
		v.setAqiLevel(2);
		assertTrue(red(v, 80, 50));
	}
}
