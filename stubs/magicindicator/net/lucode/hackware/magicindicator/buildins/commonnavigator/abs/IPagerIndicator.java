/*
 * Stand-in for the MagicIndicator library, which no registry here serves: a small working
 * replacement of just the members that the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * A view drawn over the titles that marks the selected one.
 */
public interface IPagerIndicator {
    void onPageSelected(View title);
}
