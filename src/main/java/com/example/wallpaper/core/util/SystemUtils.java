/*
 * Reads the app's version name from the package manager, and the device brand, model and OS
 * release from Build constants.
 */
package com.example.wallpaper.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtils {
    /**
     * The installed version name, "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceBrand() {
        // Build values are static constants, so unlike getAppVersion these getters need no
        // Context.
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
