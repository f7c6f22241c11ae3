/*
 * A mutable holder for screen dimensions; readers such as WallpaperDetailsActivity take the width
 * and height from the shared instance on MyApplication.
 */
package com.example.wallpaper.main;

/**
 * The screen that HomeActivity records at start, in pixels.
 */
public class PhoneInfo {
    /**
     * Each field stays 0 until its setter runs, so a reader that comes first gets a zero size.
     */
    private int screen_width;
    private int screen_height;
    private int state_bar_height;

    public int getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public void setState_bar_height(int state_bar_height) {
        this.state_bar_height = state_bar_height;
    }
}
