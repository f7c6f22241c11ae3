/*
 * Callback that hands a single int result back to its caller.
 */
package com.example.wallpaper.core.util;

public interface OnResponseListener {
    void response(int val);
}
