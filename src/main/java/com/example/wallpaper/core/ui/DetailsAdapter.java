package com.example.wallpaper.core.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.wallpaper.core.fragment.MyFragment;

import java.util.List;

/**
 * Pages over a fixed list of fragments. Only the current page is resumed, which is what
 * MyFragment's onVisible and onInvisible follow.
 */
public class DetailsAdapter extends FragmentPagerAdapter {
    private List<? extends MyFragment> fragments;
    private CharSequence[] titles;

    public DetailsAdapter(FragmentManager fm, List<? extends MyFragment> fragments, CharSequence[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : null;
    }
}
