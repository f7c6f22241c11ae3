/*
 * Stand-in for the MagicIndicator library, which no registry here serves: a small working
 * replacement of just the members that the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A page's title view, told when its page is selected and when it no longer is.
 */
public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
