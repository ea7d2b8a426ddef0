/*
 * Checks the help screens and the boot receiver. The help test walks eight entry views, each
 * paired by index with its detail string. For each it builds HelpDetailActivity from the started
 * intent and checks its text, title and back button. The boot test sends BOOT_COMPLETED to the
 * application and checks that the receiver starts the splash.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help topics and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndBootTest {

	@Test
	public void eachHelpEntryOpensItsTopicAndBackCloses() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		int[] entries = { R.id.tv_net, R.id.tv_voice, R.id.tv_yaokong, R.id.tv_lvwang, R.id.tv_heat,
				R.id.tv_fuheat, R.id.tv_yuanli, R.id.tv_lianxi };
		// texts[i] must stay paired with entries[i]; both arrays have the same length.
		int[] texts = { R.string.help_how_net_detail, R.string.help_voice_detail, R.string.help_yaokong_detail,
				R.string.help_lvwang_detail, R.string.help_heat_detail, R.string.help_fuheat_detail,
				R.string.help_yuanli_detail, R.string.help_lianxi_detail };
		for (int i = 0; i < entries.length; i++) {
			help.findViewById(entries[i]).performClick();
			// Taking the intent clears it, so the next entry sees only its own.
			Intent started = shadowOf(help).getNextStartedActivity();
			assertEquals(HelpDetailActivity.class.getName(), started.getComponent().getClassName());
			HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, started).setup().get();
			assertEquals(help.getString(texts[i]), ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
			// Every topic shows the same help_title.
			assertEquals(help.getString(R.string.help_title), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
			detail.findViewById(R.id.iv_back).performClick();
			assertTrue(detail.isFinishing());
		}
		// Closing the detail screens never finished the help screen; only its own back button
		// does.
		assertFalse(help.isFinishing());
		help.findViewById(R.id.iv_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void bootCompletedOpensTheSplashInANewTask() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, so the receiver runs only after this
		// idle.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull("BootBroadcastReceiver is registered for BOOT_COMPLETED", started);
		assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
		// A receiver has no activity context, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
