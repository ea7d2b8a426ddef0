/*
 * Checks that the type chosen in MachineChooseActivity decides which of three centre panels Main's
 * home tab shows. panel joins the names of every visible panel, so exactly one visible panel
 * gives, for example, "503", while two would give "502503" and fail.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valnotra.hanbing.smartairpurserex.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Machine type: the choice is stored and the home tab shows the matching panel. */
@RunWith(RobolectricTestRunner.class)
public class MachineChooseActivityTest {

	private static String panel(MainActivity main) {
		String shown = "";
		int[] ids = { R.id.centerLay502, R.id.centerLay503, R.id.centerLay506 };
		String[] names = { "502", "503", "506" };
		for (int i = 0; i < ids.length; i++) {
			if (main.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
				shown += names[i];
			}
		}
		return shown;
	}

	@Test
	public void chosenTypePicksTheHomePanel() {
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
		assertEquals("503", panel(main)); // nothing chosen yet

		// Buttons pair with panels by index: btn1 gives 502, btn3 gives 506, and btn4 and btn2
		// both give 503. The order makes every step change the panel except the last.
		int[] buttons = { R.id.btn1, R.id.btn3, R.id.btn4, R.id.btn2 };
		String[] panels = { "502", "506", "503", "503" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(R.id.tab_bt_3).performClick();
			AppHarness.idle();
			main.findViewById(R.id.btn_machiesetting).performClick();
			MachineChooseActivity choose = AppHarness.next(main, MachineChooseActivity.class);
			choose.findViewById(buttons[i]).performClick();
			// The chosen button is marked selected at once.
			assertTrue(choose.findViewById(buttons[i]).isSelected());
			choose.findViewById(R.id.iv_back).performClick();
			assertTrue(choose.isFinishing());

			// Reopening tab 1 makes the home tab re-read the stored choice.
			main.findViewById(R.id.tab_bt_1).performClick();
			AppHarness.idle();
			assertEquals(panels[i], panel(main));
		}
	}
}
