/*
 * Both touch hooks check the same flag before passing events to ViewPager, so a single setter
 * turns paging by touch on and off.
 */
package com.example.wallpaper.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping setScanScroll(false) turns off; setCurrentItem still moves it.
 */
public class MyViewPager extends ViewPager {
    private boolean scanScroll = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is false, the pager never intercepts, so touches reach its children; the
        // && operator skips the super call entirely.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
