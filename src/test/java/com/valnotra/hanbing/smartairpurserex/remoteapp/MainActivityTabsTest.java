/*
 * Checks MainActivity's bottom tabs and its sliding status panel. Every tab is clicked in two
 * rounds. Each time the test checks which fragment sits in content_container, that it is resumed,
 * that the second round gets back the very same instance, and that only the pressed tab carries
 * the highlight colour. Tapping the tab already shown must only write a status query to the
 * device. The panel test clicks the switch view and advances the main Looper clock far enough for
 * the slide animation to finish.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.fra.CallFrameLayout;
import com.valnotra.hanbing.smartairpurserex.fra.HomeFrameLayout;
import com.valnotra.hanbing.smartairpurserex.fra.ModeChangeFrameLayout;
import com.valnotra.hanbing.smartairpurserex.fra.SettingFramLayout;
import com.valnotra.hanbing.smartairpurserex.fra.ShutDownFrameLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The five tabs switch fragments and reuse cached ones; the status panel slides. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

	/**
	 * The two arrays run in parallel: clicking TABS[i] must show a fragment of type FRAGMENTS[i].
	 */
	private static final int[] TABS = { R.id.tab_bt_1, R.id.tab_bt_2, R.id.tab_bt_3, R.id.tab_bt_4, R.id.tab_bt_5 };
	private static final Class<?>[] FRAGMENTS = { HomeFrameLayout.class, ModeChangeFrameLayout.class,
			SettingFramLayout.class, CallFrameLayout.class, ShutDownFrameLayout.class };

	@Test
	public void tabsSwitchAndReuseFragments() {
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
		Fragment[] shown = new Fragment[TABS.length];
		for (int round = 0; round < 2; round++) {
			// Clicks go from the last tab to the first. Home is shown at start, and clicking it
			// first would only send a status query instead of switching.
			for (int i = TABS.length - 1; i >= 0; i--) {
				main.findViewById(TABS[i]).performClick();
				AppHarness.idle();
				Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
				assertEquals(FRAGMENTS[i], f.getClass());
				assertTrue(f.isResumed());
				if (round == 1) {
					// In round 1 the same object as in round 0 proves that fragments are cached
					// rather than created again.
					assertSame(shown[i], f);
				}
				shown[i] = f;
				for (int t = 0; t < TABS.length; t++) {
					// Only the pressed tab uses nav_bg, and every other tab must be back on nav.
					int colour = main.getResources().getColor(t == i ? R.color.nav_bg : R.color.nav);
					assertEquals(colour, ((ColorDrawable) main.findViewById(TABS[t]).getBackground()).getColor());
				}
			}
		}
		// tapping the shown tab again only asks the device for its status
		List<String> before = BaseActivity.xpgWifiDevice.getWrites();
		main.findViewById(R.id.tab_bt_1).performClick();
		AppHarness.idle();
		List<String> after = BaseActivity.xpgWifiDevice.getWrites();
		// Exactly one new write, the cmd 2 status query, and the fragment stays the same.
		assertEquals(before.size() + 1, after.size());
		assertEquals("{\"cmd\":2}", after.get(after.size() - 1));
		assertSame(shown[0], main.getSupportFragmentManager().findFragmentById(R.id.content_container));
	}

	@Test
	public void statusPanelSlidesDownAndBack() {
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
		View panel = main.findViewById(R.id.ll_device_view);
		View arrow = main.findViewById(R.id.iv_arrow);
		// Folded means moved down by seven elevenths of the panel height. A 110 px panel moves 70
		// px, with integer division rounding down.
		int folded = panel.getHeight() * 7 / 11;
		assertTrue(folded > 0);

		main.findViewById(R.id.ll_switch_status_view).performClick();
		// 300 ms of main Looper time lets the slide and the arrow rotation reach their end values.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(folded, panel.getTranslationY(), 0f);
		assertEquals(180f, arrow.getRotation(), 0f);

		main.findViewById(R.id.ll_switch_status_view).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0f, panel.getTranslationY(), 0f);
		assertEquals(0f, arrow.getRotation(), 0f);
	}
}
