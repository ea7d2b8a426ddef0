/*
 * Reads this app's versionName from PackageManager and never returns null: a null name and a
 * failed lookup both give an empty string.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * versionName of this app's package, "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
