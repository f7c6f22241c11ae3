package com.example.wallpaper.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    /**
     * The installed version code, 0 when the package can't be read.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
