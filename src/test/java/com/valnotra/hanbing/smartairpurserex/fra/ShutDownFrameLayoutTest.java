/*
 * Drives the power tab (tab_bt_5) through one off-then-on cycle per protocol: old uses air_power
 * and new uses sys_sw. After each press the button stays disabled for 5 s of main-looper time,
 * then comes back with the opposite label and question. idleFor moves the paused clock to just
 * before that edge and then onto it.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.remoteapp.BaseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The power tab switches the unit off and on and locks its button for 5 s each time. */
@RunWith(RobolectricTestRunner.class)
public class ShutDownFrameLayoutTest {

	@Test
	public void powerButtonSendsOffAndOnAndLocksFor5s() {
		for (int prot = 0; prot < 2; prot++) {
			String key = prot == 0 ? "air_power" : "sys_sw";
			MainActivity main = AppHarness.openMain(prot == 0 ? AppHarness.oldPoints() : AppHarness.newPoints());
			main.findViewById(R.id.tab_bt_5).performClick();
			AppHarness.idle();
			Button button = (Button) main.findViewById(R.id.btn_shutdown);
			TextView question = (TextView) main.findViewById(R.id.textView1);
			assertEquals("确定关机", button.getText().toString());
			assertEquals("设备正在运行，是否关机？", question.getText().toString());

			button.performClick();
			AppHarness.idle();
			// The whole write is compared, cmd and entity together.
			assertEquals("{\"cmd\":1,\"entity0\":{\"" + key + "\":0}}", lastWrite());
			// The device's data points store the sent value as the string "0".
			assertEquals("0", BaseActivity.xpgWifiDevice.getDataPoints().get(key));
			assertEquals("已关机", ((TextView) main.findViewById(R.id.title5)).getText().toString());
			// a status report inside the 5 s does not unlock the button
			main.QueryStatus();
			// 4900 + 100 = 5000 ms: the button is still locked at 4.9 s and enabled at exactly 5
			// s.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
			assertFalse(button.isEnabled());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(button.isEnabled());
			assertEquals("确定开机", button.getText().toString());
			assertEquals("设备已关机，是否开机？", question.getText().toString());

			button.performClick();
			AppHarness.idle();
			assertEquals("{\"cmd\":1,\"entity0\":{\"" + key + "\":1}}", lastWrite());
			assertFalse(button.isEnabled());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertTrue(button.isEnabled());
			assertEquals("确定关机", button.getText().toString());
		}
	}

	/**
	 * Takes the last write whatever its cmd, and throws if nothing was written.
	 */
	private static String lastWrite() {
		List<String> writes = BaseActivity.xpgWifiDevice.getWrites();
		return writes.get(writes.size() - 1);
	}
}
