/*
 * Tests LoginActivity against the harness account. reset runs before each test, so the failure
 * test starts with no saved password left from another test. type fills both fields, presses
 * sign-in and idles, so any cloud reply is handled before the checks.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.xpg.gokit.activity.DeviceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in to the cloud; success saves the credentials and opens the device list. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		AppHarness.reset();
	}

	@Test
	public void signInSavesCredentialsAndOpensDeviceList() {
		DeviceListActivity list = AppHarness.signIn();
		assertEquals(AppHarness.USER, LocationApplication.getInstance().getNICK());
		assertEquals(AppHarness.PASSWORD, LocationApplication.getInstance().getPWD());
		assertFalse(list.isFinishing());
	}

	/** An empty field is reported without asking the cloud; a refused sign-in is reported; both stay. */
	@Test
	public void emptyOrRefusedInputStays() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, AppHarness.USER, "");
		// An empty password is caught locally and shows phone_pwd_null.
		assertEquals(login.getString(R.string.phone_pwd_null), ShadowToast.getTextOfLatestToast());

		// A wrong password reaches the cloud, and its refusal is shown as a toast.
		type(login, AppHarness.USER, "wrong");
		assertEquals(login.getString(R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR), ShadowToast.getTextOfLatestToast());

		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// A failed attempt saves no password.
		assertNull(LocationApplication.getInstance().getPWD());
	}

	private static void type(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.edt_account)).setText(user);
		((EditText) login.findViewById(R.id.edt_psw)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		AppHarness.idle();
	}
}
