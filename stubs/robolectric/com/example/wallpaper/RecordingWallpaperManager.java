/*
 * Stand-in for the device's wallpaper service under Robolectric, registered for every run in
 * src/test/resources/robolectric.properties: Robolectric 4.18.1's own WallpaperManager shadow
 * names a class that SDK 35 lacks, so it can't load. This one keeps the bitmap that is set.
 * Compiled with the tests only.
 */
package com.example.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class RecordingWallpaperManager {
    static Bitmap bitmap;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        bitmap = fullImage;
        return 1;
    }
}
