package com.example.wallpaper.core.util;

import android.content.Context;

public class RulerTool {
    /**
     * The status bar's height in pixels, 0 when the platform names none.
     */
    public static int getStateBarheight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
