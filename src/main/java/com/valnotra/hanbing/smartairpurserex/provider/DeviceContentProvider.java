/*
 * Serves a single SQLite table of device records through a content provider backed by
 * DatabaseDevicesConnectHelper. onCreate must run first: it opens the helper, registers the table
 * and row URI patterns under an authority built from the package name, and publishes that
 * authority to DevicesProvider. query, update and delete accept either the table URI or a row URI
 * ending in a numeric id, while insert accepts only the table URI. Each write calls notifyChange
 * on the content resolver, and query ties each cursor it returns to its request URI.
 */
package com.valnotra.hanbing.smartairpurserex.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.valnotra.hanbing.smartairpurserex.provider.DevicesProvider.DevicesColumns;

import java.util.HashMap;

public class DeviceContentProvider extends ContentProvider {
	
	private static final UriMatcher sUriMatcher;
	
	private static HashMap<String, String> sDevicesProjectionMap;
	
	private DatabaseDevicesConnectHelper mOpenHelper;
	
	/**
	 * Codes the matcher returns: DEVICES for the whole table, DEVICESID for one row addressed by a
	 * trailing number.
	 */
	private static final int DEVICES = 1;

    private static final int DEVICESID = 2;
    
    static {
        sDevicesProjectionMap = new HashMap<String, String>();
        sDevicesProjectionMap.put(DevicesColumns._ID, DevicesColumns._ID);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_NAME, DevicesColumns.DEVICES_NAME);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_NICK, DevicesColumns.DEVICES_NICK);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_BINDUSER, DevicesColumns.DEVICES_BINDUSER);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_SYSTEMID, DevicesColumns.DEVICES_SYSTEMID);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_VERSION, DevicesColumns.DEVICES_VERSION);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_IMG, DevicesColumns.DEVICES_IMG);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_ONLINE, DevicesColumns.DEVICES_ONLINE);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_LASTTIME, DevicesColumns.DEVICES_LASTTIME);
        sDevicesProjectionMap.put(DevicesColumns.DEVICES_DATATIME, DevicesColumns.DEVICES_DATATIME);
        sDevicesProjectionMap.put(DevicesColumns.PARAMS_TYPE, DevicesColumns.PARAMS_TYPE);
        // The matcher starts empty and gains its patterns only in onCreate, since the authority
        // includes the package name, which needs a Context; until then no URI matches.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseDevicesConnectHelper(getContext());
        String authority = "changhe.app.wifi.device." + this.getContext().getPackageName();
        sUriMatcher.addURI(authority, DevicesColumns.TABLE_NAME, DEVICES);
        // The # wildcard matches only a numeric segment, so devices/7 maps to DEVICESID while
        // devices/abc matches nothing.
        sUriMatcher.addURI(authority, DevicesColumns.TABLE_NAME + "/#", DEVICESID);
        DevicesProvider.setUriString(authority);
		return true;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		// Unmatched URIs throw instead of returning null, so callers never receive a null type.
		switch (sUriMatcher.match(uri)) {		
		case DEVICES:
			type = DevicesProvider.CONTENT_TYPE;
			break;
		case DEVICESID:
			type = DevicesProvider.CONTENT_ITEM_TYPE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;		
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String orderBy;
		switch (sUriMatcher.match(uri)) {
		case DEVICES:
			qb.setTables(DevicesColumns.TABLE_NAME);
			break;

		case DEVICESID:
			qb.setTables(DevicesColumns.TABLE_NAME);
			// a row address reads only that _id, as in update and delete; its value is bound first
			qb.appendWhere(DevicesColumns._ID + "=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] { uri.getPathSegments().get(1) },
					selectionArgs != null ? selectionArgs : new String[0]);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// A null or empty sort order falls back to DEFAULT_SORT_ORDER, newest lasttime first.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = DevicesColumns.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		// Registers the cursor for change notifications on the URI it was queried with, so its
		// observers can hear of later writes.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Works on a copy, so the defaults added below never alter the caller's ContentValues; a
		// null argument starts from an empty set.
		ContentValues values;
		if (initialValues != null) {
			 values = new ContentValues(initialValues);
		} else {
			 values = new ContentValues();
		}
		// Only the table URI is accepted; a row URI such as devices/7 falls to default and throws.
		switch (sUriMatcher.match(uri)) {
		case DEVICES:
			String currentTime = "";
            // Each missing column gets a default: empty text for every string column, lasttime
            // included since currentTime is empty, and 1 for online.
            if (values.containsKey(DevicesColumns.DEVICES_NAME) == false)
            {
                values.put(DevicesColumns.DEVICES_NAME, "");
            }
            if (values.containsKey(DevicesColumns.DEVICES_VERSION) == false)
            {
                values.put(DevicesColumns.DEVICES_VERSION, "");
            }
            if (values.containsKey(DevicesColumns.DEVICES_SYSTEMID) == false)
            {
                values.put(DevicesColumns.DEVICES_SYSTEMID, "");
            }
            if (values.containsKey(DevicesColumns.DEVICES_BINDUSER) == false)
            {
                values.put(DevicesColumns.DEVICES_BINDUSER, "");
            }
            if (values.containsKey(DevicesColumns.DEVICES_NICK) == false)
            {
                values.put(DevicesColumns.DEVICES_NICK, "");
            }
            if (values.containsKey(DevicesColumns.DEVICES_IMG) == false)
            {
                values.put(DevicesColumns.DEVICES_IMG, "");
            }
            if (values.containsKey(DevicesColumns.DEVICES_ONLINE) == false)
            {
                values.put(DevicesColumns.DEVICES_ONLINE, 1);
            }
            if (values.containsKey(DevicesColumns.DEVICES_LASTTIME) == false)
            {
                values.put(DevicesColumns.DEVICES_LASTTIME, currentTime);
            }
            if (values.containsKey(DevicesColumns.DEVICES_DATATIME) == false)
            {
                values.put(DevicesColumns.DEVICES_DATATIME, "");
            }
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			long rowId = db.insert(DevicesColumns.TABLE_NAME, null, values);

			// SQLiteDatabase.insert returns -1 on failure, which becomes an SQLException; on
			// success the new row's URI, e.g. devices/12 for rowId 12, is notified and returned.
			if (rowId > 0) {
				Uri deviceUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(deviceUri, null);
				return deviceUri;
			}
			throw new SQLException("Failed to insert row into " + uri);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String deviceId = null;
		String whereClause;
		switch (sUriMatcher.match(uri)) {
		case DEVICES:
			// With a null where, every row in the table is deleted.
			int count = db.delete(DevicesColumns.TABLE_NAME, where, whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		case DEVICESID:
			deviceId = uri.getPathSegments().get(1);
			// The id from the path is put before any caller condition: devices/7 with where
			// online=1 gives _id=7 AND (online=1); the parentheses keep an OR in the caller's
			// clause from escaping the id test, and whereArgs bind only the caller's part.
			whereClause = DevicesColumns._ID + "=" + deviceId + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			count = db.delete(DevicesColumns.TABLE_NAME, whereClause, whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		String whereClause;
		switch (sUriMatcher.match(uri)) {
		case DEVICES:
			count = db.update(DevicesColumns.TABLE_NAME, values, where, whereArgs);
			break;
		case DEVICESID:
			String deviceId = uri.getPathSegments().get(1);
			// Builds the same id-plus-condition clause as delete.
			whereClause = DevicesColumns._ID + "=" + deviceId + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			count = db.update(DevicesColumns.TABLE_NAME, values, whereClause, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies even when count is 0, using the URI the caller passed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
