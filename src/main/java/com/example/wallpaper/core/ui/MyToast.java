/*
 * Shows a short toast through the application context, so code without an activity can call it.
 */
package com.example.wallpaper.core.ui;

import android.widget.Toast;

import com.example.wallpaper.main.MyApplication;

public class MyToast {
    public static void setToast(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
