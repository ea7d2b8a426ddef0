/*
 * Tests DeviceContentProvider only through a ContentResolver, the way other components reach it.
 * setUp reads the authority from the manifest's provider entry and builds the table URI from it.
 * It also registers an observer that matches descendant URIs and records every notified URI in
 * order, so the test can compare the whole notification sequence. names drains a cursor into a
 * list of device names and closes it.
 */
package com.valnotra.hanbing.smartairpurserex.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.valnotra.hanbing.smartairpurserex.provider.DevicesProvider.DevicesColumns;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The devices provider reached through a ContentResolver with the manifest's authority. */
@RunWith(RobolectricTestRunner.class)
public class DeviceContentProviderTest {

	private ContentResolver resolver;
	private Uri devices;
	private final List<Uri> changes = new ArrayList<Uri>();

	@Before
	public void setUp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Reading the registered authority keeps the test in step with the manifest.
		String authority = app.getPackageManager()
				.getProviderInfo(new ComponentName(app, DeviceContentProvider.class), 0).authority;
		devices = Uri.parse("content://" + authority + "/" + DevicesColumns.TABLE_NAME);
		resolver = app.getContentResolver();
		// With descendants included, row URIs such as the table URI plus an id are also recorded.
		resolver.registerContentObserver(devices, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				changes.add(uri);
			}
		});
	}

	/**
	 * Only the name and lasttime columns are set; the other columns are left to the provider's
	 * defaults.
	 */
	private static ContentValues device(String name, String lasttime) {
		ContentValues v = new ContentValues();
		v.put(DevicesColumns.DEVICES_NAME, name);
		v.put(DevicesColumns.DEVICES_LASTTIME, lasttime);
		return v;
	}

	/**
	 * The cursor is closed here, so callers must not use it afterwards.
	 */
	private List<String> names(Cursor c) {
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			out.add(c.getString(c.getColumnIndexOrThrow(DevicesColumns.DEVICES_NAME)));
		}
		c.close();
		return out;
	}

	@Test
	public void insertQueryUpdateDelete() {
		Uri first = resolver.insert(devices, device("客厅", "2024-01-01 08:00"));
		Uri second = resolver.insert(devices, device("卧室", "2024-03-01 08:00"));
		long firstId = ContentUris.parseId(first);
		// insert returns the table URI with the new row id appended.
		assertEquals(ContentUris.withAppendedId(devices, firstId), first);
		// the provider's onCreate published the running authority
		assertEquals(devices.getAuthority(), DevicesProvider.DEVICE_AUTHORITY);

		// defaults filled for what the caller left out
		Cursor row = resolver.query(first, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(row.getColumnIndexOrThrow(DevicesColumns.DEVICES_ONLINE)));
		// Defaults: online is 1, and systemid and nick are empty strings rather than null.
		assertEquals("", row.getString(row.getColumnIndexOrThrow(DevicesColumns.DEVICES_SYSTEMID)));
		assertEquals("", row.getString(row.getColumnIndexOrThrow(DevicesColumns.DEVICES_NICK)));
		row.close();
		// a row address reads that row alone, with the caller's selection ANDed in
		assertEquals(List.of("客厅"), names(resolver.query(first, null, null, null, null)));
		// The row URI and the name selection must both match.
		assertEquals(List.of("卧室"), names(resolver.query(second, null, DevicesColumns.DEVICES_NAME + "=?",
				new String[] { "卧室" }, null)));

		// default order: newest lasttime first; a given order wins
		assertEquals(List.of("卧室", "客厅"), names(resolver.query(devices, null, null, null, null)));
		// lasttime is compared as text, and in this format the earlier time sorts first under asc.
		assertEquals(List.of("客厅", "卧室"), names(resolver.query(devices, null, null, null, "lasttime asc")));

		// update by row id, then by table with a where
		ContentValues nick = new ContentValues();
		nick.put(DevicesColumns.DEVICES_NICK, "家");
		assertEquals(1, resolver.update(first, nick, null, null));
		ContentValues offline = new ContentValues();
		offline.put(DevicesColumns.DEVICES_ONLINE, 0);
		// Both rows match because online defaulted to 1 for each.
		assertEquals(2, resolver.update(devices, offline, DevicesColumns.DEVICES_ONLINE + "=?", new String[] { "1" }));
		assertEquals(List.of("客厅"), names(resolver.query(devices, null, DevicesColumns.DEVICES_NICK + "=?",
				new String[] { "家" }, null)));

		// delete by row id (with the caller's where ANDed in), then by table
		assertEquals(0, resolver.delete(first, DevicesColumns.DEVICES_ONLINE + "=1", null));
		assertEquals(1, resolver.delete(first, null, null));
		assertEquals(List.of("卧室"), names(resolver.query(devices, null, null, null, null)));
		assertEquals(1, resolver.delete(devices, null, null));
		assertEquals(0, resolver.query(devices, null, null, null, null).getCount());

		// One notification per change call, in order: two inserts, the update by row and the
		// update by table, then both row deletes and the table delete. The delete that removed 0
		// rows still notified.
		assertEquals(List.of(first, second, first, devices, first, first, devices), changes);
		// Row ids are consecutive.
		assertEquals(firstId + 1, ContentUris.parseId(second));
	}

	@Test
	public void unknownUrisAreRejected() {
		// Replacing the path with homes gives a URI that matches no table.
		Uri other = devices.buildUpon().path("homes").build();
		// A row URI is valid for query, but insert accepts only the table URI.
		Uri row = ContentUris.withAppendedId(devices, 3);
		Runnable[] calls = {
				() -> resolver.query(other, null, null, null, null),
				() -> resolver.insert(row, new ContentValues()),
				() -> resolver.update(other, new ContentValues(), null, null),
				() -> resolver.delete(other, null, null),
				() -> resolver.getType(other) };
		for (Runnable call : calls) {
			try {
				call.run();
				fail("accepted an unknown URI");
			} catch (IllegalArgumentException expected) {
				assertTrue(expected.getMessage().startsWith("Unknown URI"));
			}
		}
	}
}
