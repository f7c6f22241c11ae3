/*
 * One Gson instance shared by every caller; Gson is thread-safe.
 */
package com.example.wallpaper.core.http;

import com.google.gson.Gson;

public class GsonBinder {
    public static final Gson gson = new Gson();
}
