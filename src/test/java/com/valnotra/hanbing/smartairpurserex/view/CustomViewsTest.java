/*
 * Renders each custom view into a Bitmap with Robolectric's native graphics, then checks pixel
 * colours at chosen points and the measured sizes. render wraps the view in a MATCH_PARENT
 * FrameLayout and hands it to drawAlone, which measures with exact specs, lays out at the origin
 * and draws. is compares one pixel to an expected colour with a tolerance of 7 per channel.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The custom views measure and draw with their placeholder art (mdpi, a 320 px wide screen). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Draws the view as a child of a w x h FrameLayout, the way a window draws it. */
	static Bitmap render(View v, int w, int h) {
		FrameLayout parent = new FrameLayout(v.getContext());
		// A view can have only one parent, and addView throws if it already has one, so a view
		// rendered before is first detached from its old FrameLayout.
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		parent.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawAlone(parent, w, h, new Canvas(b));
		return b;
	}

	/** True when the pixel is opaque and within a few steps of rgb. */
	static boolean is(Bitmap b, int x, int y, int rgb) {
		int p = b.getPixel(x, y);
		// Each channel must be within 7 of the target and alpha exactly 255, so a half-transparent
		// anti-aliased edge fails; for example red 0xfa passes against 0xfd (difference 3).
		return Color.alpha(p) == 255 && Math.abs(Color.red(p) - Color.red(rgb)) < 8
				&& Math.abs(Color.green(p) - Color.green(rgb)) < 8 && Math.abs(Color.blue(p) - Color.blue(rgb)) < 8;
	}

	private int color(int id) {
		return ctx.getResources().getColor(id);
	}

	@Test
	public void circleViewChangeColoursItsTicksUpToTheProgress() {
		CircleViewChange v = new CircleViewChange(ctx);
		// Out-of-range progress is tried both ways: at 1500 the right-hand tick at (242,242) takes
		// color6, and at -3 it falls back to color7, while the bottom-left tick keeps color1 both
		// times.
		v.setProgress(1500);
		Bitmap full = render(v, 320, 320);
		assertEquals(320, v.getMeasuredWidth());
		assertTrue(is(full, 78, 242, color(R.color.color1)));
		assertTrue(is(full, 242, 242, color(R.color.color6)));
		v.setProgress(-3);
		Bitmap empty = render(v, 320, 320);
		assertTrue(is(empty, 78, 242, color(R.color.color1)));
		assertTrue(is(empty, 242, 242, color(R.color.color7)));
	}

	@Test
	public void numberValueDrawsThreeDigitsMostSignificantFirst() {
		NumberValue v = new NumberValue(ctx);
		v.setValue(305);
		Bitmap b = render(v, 100, 50);
		// NumberValue measures itself at 72 x 40 even though it is given an exact 100 x 50. The
		// three probes at x 12, 36 and 60 are therefore the centres of three 24 px digit cells.
		assertEquals(72, v.getMeasuredWidth());
		assertEquals(40, v.getMeasuredHeight());
		assertTrue(is(b, 12, 20, 0xfdd835));
		assertTrue(is(b, 36, 20, 0x37474f));
		assertTrue(is(b, 60, 20, 0x00897b));
		// With 1500 the first cell takes a colour different from the one it had for the digit 3.
		v.setValue(1500);
		assertTrue(is(render(v, 100, 50), 12, 20, 0x6d4c41));
	}

	@Test
	public void pollutionCircleDrawsTheCoRingOnlyWithCodisplay() {
		// Probe points: (42,240) lies on the co ring, (150,150) is the centre background, and
		// (253,210) lies where the pm arc reaches only once its angle is raised.
		int co = Color.rgb(46, 229, 232), pm = Color.rgb(160, 205, 91);
		PollutionCircleView shown = new PollutionCircleView(ctx, Robolectric.buildAttributeSet().build());
		Bitmap b = render(shown, 300, 300);
		assertEquals(300, shown.getMeasuredWidth());
		assertTrue(is(b, 42, 240, co));
		assertTrue(is(b, 150, 150, 0x455a64));
		assertFalse(is(b, 253, 210, pm));
		// Only after setPmAngle(6) is the probe point painted in the pm colour.
		shown.setPmAngle(6);
		assertTrue(is(render(shown, 300, 300), 253, 210, pm));

		AttributeSet noCo = Robolectric.buildAttributeSet().addAttribute(R.attr.codisplay, "false").build();
		// With codisplay false, the co ring's point stays fully transparent rather than taking
		// some other colour.
		assertEquals(0, Color.alpha(render(new PollutionCircleView(ctx, noCo), 300, 300).getPixel(42, 240)));
	}

	/** Detached and attached again, as a reused page is, the gauge still draws its background. */
	@Test
	public void pollutionCircleDrawsAgainAfterReattach() {
		// A real Activity window is used so that removing the view and adding it again gives it
		// true detach and attach callbacks.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		PollutionCircleView v = new PollutionCircleView(activity, Robolectric.buildAttributeSet().build());
		root.addView(v);
		root.removeView(v);
		root.addView(v);
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// The view is drawn directly rather than through render, because render would detach it
		// from root again.
		drawAlone(v, 300, 300, new Canvas(b));
		assertTrue(is(b, 150, 150, 0x455a64));
	}

	/** The dial and the turning circles leave the canvas they are drawn on as they found it. */
	@Test
	public void dialAndCirclesRestoreOnlyWhatTheySaved() {
		for (View v : new View[] { new CircleViewChange(ctx), new TurnCircleView(ctx) }) {
			Canvas c = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
			drawAlone(v, 300, 300, c);
			// A fresh Canvas has save count 1. An unmatched save in onDraw would raise the count,
			// an extra restore would throw, and a leftover rotate or translate would leave a
			// non-identity matrix.
			assertEquals(1, c.getSaveCount());
			assertTrue(c.getMatrix().isIdentity());
		}
	}

	/** Lays the view out alone at w x h, where it stands, and draws it on c. */
	private static void drawAlone(View v, int w, int h, Canvas c) {
		// Exact specs are what a fixed-size parent passes, but the view's onMeasure may still
		// record another measured size.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		v.draw(c);
	}

	@Test
	public void circularSeekBarTurnsItsHandToTheProgressAttribute() {
		int hand = 0x00897b;
		// Progress 135 of max 270 is half the range, and the hand is expected at (120,15), near
		// the top of the 220 px dial. Progress 0, progress 300 (past max) and a view with default
		// attributes all leave that point unpainted.
		AttributeSet top = Robolectric.buildAttributeSet().addAttribute(R.attr.max, "270")
				.addAttribute(R.attr.progress, "135").build();
		CircularSeekBar v = new CircularSeekBar(ctx, top);
		assertTrue(is(render(v, 220, 220), 120, 15, hand));
		assertEquals(220, v.getMeasuredWidth());
		v.setProgress(0);
		assertFalse(is(render(v, 220, 220), 120, 15, hand));
		v.setProgress(300);
		assertFalse(is(render(v, 220, 220), 120, 15, hand));
		CircularSeekBar atZero = new CircularSeekBar(ctx, Robolectric.buildAttributeSet().build());
		assertFalse(is(render(atZero, 220, 220), 120, 15, hand));
	}

	@Test
	public void lightProgressDrawsItsImageAndNumber() {
		LightProgressView v = new LightProgressView(ctx);
		v.setImageResource(R.drawable.number4);
		v.setNumber(7);
		Bitmap b = render(v, 134, 100);
		// (2,2) falls inside the number4 image. Counting white pixels over the middle region shows
		// that the number is drawn in white, without fixing the glyph's shape.
		assertTrue(is(b, 2, 2, 0x43a047));
		int white = 0;
		for (int x = 36; x < 80; x++) {
			for (int y = 40; y < 62; y++) {
				white += is(b, x, y, Color.WHITE) ? 1 : 0;
			}
		}
		assertTrue(white > 0);
	}

	@Test
	public void turnCircleCentresItsCircles() {
		TurnCircleView v = new TurnCircleView(ctx);
		Bitmap b = render(v, 300, 300);
		int minX = 300, maxX = -1;
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				if (Color.alpha(b.getPixel(x, y)) != 0) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
				}
			}
		}
		// Non-transparent pixels span x 50 to 249, a 200 px drawing centred in the 300 px view:
		// (300 - 200) / 2 = 50 on each side.
		assertEquals(50, minX);
		assertEquals(249, maxX);
		assertTrue(is(b, 50, 150, 0x4fc3f7));
	}

	@Test
	public void roundProgressBarSweepsClockwiseFromTwelveAndClamps() {
		// With maxnum 200, progress 50 is a quarter turn. Sweeping clockwise from twelve, the red
		// arc covers the upper right (252,47). The bottom (150,295) and the upper left (47,47)
		// still show the grey track.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxnum, "200")
				.addAttribute(R.attr.roundWidth, "10px").addAttribute(R.attr.roundColor, "#ff808080")
				.addAttribute(R.attr.roundProgressColor, "#ffff0000").addAttribute(R.attr.textIsDisplayable, "false")
				.build();
		RoundProgressBar v = new RoundProgressBar(ctx, attrs);
		v.setProgress(50);
		Bitmap quarter = render(v, 300, 300);
		assertTrue(is(quarter, 252, 47, Color.RED));
		assertTrue(is(quarter, 150, 295, 0x808080));
		assertTrue(is(quarter, 47, 47, 0x808080));
		v.setProgress(1000);
		// setProgress clamps 1000 to maxnum 200, and the full sweep then also paints the bottom
		// point red.
		assertEquals(200, v.getProgress());
		assertTrue(is(render(v, 300, 300), 150, 295, Color.RED));
	}
}
