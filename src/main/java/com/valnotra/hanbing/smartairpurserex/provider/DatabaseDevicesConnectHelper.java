/*
 * Creates and upgrades the SQLite database devices.db. Its one table holds device records, with
 * column names taken from DevicesProvider.DevicesColumns.
 */
package com.valnotra.hanbing.smartairpurserex.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnotra.hanbing.smartairpurserex.provider.DevicesProvider.DevicesColumns;

/**
 * Opens the database behind DeviceContentProvider, holding the single devices table.
 */
public class DatabaseDevicesConnectHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "devices.db";
    /**
     * Raising this runs onUpgrade on existing installs, which wipes the stored devices.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseDevicesConnectHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only when devices.db doesn't exist yet, on the first getReadableDatabase or
        // getWritableDatabase. AUTOINCREMENT keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + DevicesColumns.TABLE_NAME + " ("
                + DevicesColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DevicesColumns.DEVICES_NAME + " TEXT,"
                + DevicesColumns.DEVICES_VERSION + " TEXT,"
                + DevicesColumns.DEVICES_SYSTEMID + " TEXT,"
                + DevicesColumns.DEVICES_BINDUSER + " TEXT,"
                + DevicesColumns.DEVICES_NICK + " TEXT,"
                + DevicesColumns.DEVICES_IMG + " TEXT,"
                + DevicesColumns.DEVICES_ONLINE + " INTEGER,"
                + DevicesColumns.DEVICES_LASTTIME + " TEXT,"
                + DevicesColumns.DEVICES_DATATIME + " TEXT,"
                + DevicesColumns.PARAMS_TYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table rather than migrating it, so every saved row is lost before onCreate
        // rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + DevicesColumns.TABLE_NAME);
        onCreate(db);
    }
}
