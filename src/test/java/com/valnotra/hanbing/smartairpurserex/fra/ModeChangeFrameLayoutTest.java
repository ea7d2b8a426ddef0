/*
 * Checks MainActivity's mode tab against both device protocols. Protocol 0 carries the mode under
 * air_modes and protocol 1 under modes, and the same five modes have different numbers in each.
 * Every test opens Main through modeTab, which puts the chosen mode into the points before
 * opening. Commands are checked through lastWrite, which reads the device's recorded writes.
 * Labels are compared as exact strings, including the full-width colon in the switch-to label and
 * the ASCII colon in the running label.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.Gallery;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.remoteapp.BaseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.view.WindPicker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mode-change tab — gallery, change button, wind pickers — and its mode↔gallery-index maps. */
@RunWith(RobolectricTestRunner.class)
public class ModeChangeFrameLayoutTest {

	/**
	 * An index into NAMES is also the column in each MODES row. For example, NAMES[2] is mode 3 on
	 * the old protocol and mode 2 on the new one.
	 */
	private static final String[] NAMES = { "智能模式", "手动模式", "排污模式", "静音模式", "净化模式" };
	/** The device's mode numbers for NAMES, old protocol then new. */
	private static final int[][] MODES = { { 0, 2, 3, 5, 4 }, { 1, 5, 2, 3, 4 } };

	@Test
	public void gallerySelectionAndChangeButtonSendMode() throws Exception {
		for (int prot = 0; prot < 2; prot++) {
			// device runs in manual mode
			MainActivity main = modeTab(prot, MODES[prot][1]);
			Gallery gallery = (Gallery) main.findViewById(R.id.gallery_flow);
			assertEquals("切换到：手动模式", text(main, R.id.tv_change));

			// One step left of manual is 排污模式 in both protocols. Selecting only changes the
			// switch-to label; nothing is sent until the change button is pressed.
			gallery.setSelection(gallery.getSelectedItemPosition() - 1);
			AppHarness.idle();
			assertEquals("切换到：排污模式", text(main, R.id.tv_change));
			main.findViewById(R.id.ll_change_mode).performClick();
			AppHarness.idle();
			// The entity holds only the mode key, for example {"air_modes":3} on old and
			// {"modes":2} on new.
			assertEquals("{\"" + modeKey(prot) + "\":" + MODES[prot][2] + "}", lastWrite());
			// The running label follows the sent mode within one idle, without waiting for a
			// device report.
			assertEquals("当前运行:排污模式", text(main, R.id.tv_mode_mode));
		}
	}

	/** A reported mode moves the gallery to that mode, whose "switch to" label names the same mode. */
	@Test
	public void modeAndGalleryIndexMapsAgree() throws Exception {
		for (int prot = 0; prot < 2; prot++) {
			// The test starts in mode index 4, so the first report in the loop (index 0) is a real
			// change.
			MainActivity main = modeTab(prot, MODES[prot][4]);
			Gallery gallery = (Gallery) main.findViewById(R.id.gallery_flow);
			for (int m = 0; m < NAMES.length; m++) {
				// sendJson feeds the value into Main as if the device had reported it.
				main.sendJson(modeKey(prot), MODES[prot][m]);
				AppHarness.idle();
				// Gallery items are string resource ids, so the selected item is turned into text
				// with getString.
				String shown = main.getString((Integer) gallery.getSelectedItem());
				assertEquals("protocol " + prot + " mode " + MODES[prot][m], NAMES[m], shown);
				assertEquals("切换到：" + NAMES[m], text(main, R.id.tv_change));
				assertEquals("当前运行:" + NAMES[m], text(main, R.id.tv_mode_mode));
			}
		}
	}

	@Test
	public void windPickersSendLevelsAndUpdateLabels() throws Exception {
		// Row 0 is the old protocol and row 1 the new; column 0 is the fresh-air key and column 1
		// the exhaust key.
		String[][] keys = { { "new_air", "vent_air" }, { "newwind", "backwind" } };
		int[] labels = { R.id.tv_new_air_level, R.id.tv_pai_air_level };
		int[] mainLabels = { R.id.tv_newair, R.id.tv_paiair };
		for (int prot = 0; prot < 2; prot++) {
			MainActivity main = modeTab(prot, MODES[prot][1]);
			for (int w = 0; w < 2; w++) {
				// Levels 7 and 8 differ, so a swap of the two pickers' keys or labels would be
				// caught.
				int level = 7 + w;
				main.findViewById(labels[w]).performClick();
				// Clicking the level label opens an AlertDialog holding a WindPicker;
				// setCurrentHour sets the level it will confirm.
				AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
				((WindPicker) dialog.findViewById(R.id.timePicker)).setCurrentHour(level);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				AppHarness.idle();
				assertEquals("{\"" + keys[prot][w] + "\":" + level + "}", lastWrite());
				assertEquals("" + level, text(main, labels[w]));
				// The confirmed level also shows in Main's own status labels, not only in the
				// tab's labels.
				assertEquals("" + level, text(main, mainLabels[w]));
			}
		}
	}

	/** Leaving the tab stops the refresh timer of its destroyed view; coming back starts a new one. */
	@Test
	public void leavingTheTabStopsItsRefreshTimer() throws Exception {
		MainActivity main = modeTab(0, MODES[0][1]);
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
		// Reflection reads the fragment's private timerTask, so renaming that field breaks this
		// test.
		Field timer = ModeChangeFrameLayout.class.getDeclaredField("timerTask");
		timer.setAccessible(true);
		TimerTask first = (TimerTask) timer.get(tab);
		main.findViewById(R.id.tab_bt_1).performClick();
		AppHarness.idle();
		// TimerTask.cancel returns false when the task is no longer pending, which shows leaving
		// the tab already stopped it.
		assertFalse(first.cancel());
		main.findViewById(R.id.tab_bt_2).performClick();
		AppHarness.idle();
		// The same fragment instance now holds a new, still-pending task. Cancelling it here also
		// keeps it from running after the test.
		assertTrue(((TimerTask) timer.get(tab)).cancel());
	}

	/** Opens MainActivity on a device of that protocol (0 old, 1 new) running mode, then the mode tab. */
	private static MainActivity modeTab(int prot, int mode) {
		// The mode entry is overwritten in the points map before Main opens, so the first status
		// already shows that mode.
		Map<String, Object> points = prot == 0 ? AppHarness.oldPoints() : AppHarness.newPoints();
		points.put(modeKey(prot), mode);
		MainActivity main = AppHarness.openMain(points);
		main.findViewById(R.id.tab_bt_2).performClick();
		AppHarness.idle();
		return main;
	}

	private static String modeKey(int prot) {
		return prot == 0 ? "air_modes" : "modes";
	}

	/** The data points of the last write command the device received. */
	private static String lastWrite() throws Exception {
		// Walks the writes from newest to oldest and returns the entity0 of the first one with cmd
		// 1, skipping other commands. It returns null when no such write exists.
		List<String> writes = BaseActivity.xpgWifiDevice.getWrites();
		for (int i = writes.size() - 1; i >= 0; i--) {
			JSONObject cmd = new JSONObject(writes.get(i));
			if (cmd.getInt("cmd") == 1) {
				return cmd.getJSONObject("entity0").toString();
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
