/*
 * Builds a pager of two child fragments in finId, the vertical category grid first and then the
 * landscape one, and binds the indicator to it. It loads no data of its own, so action and the
 * visibility hooks stay empty.
 */
package com.example.wallpaper.main.fragment.home;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.R;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.core.ui.DetailsAdapter;
import com.example.wallpaper.main.fragment.landscape.LandScapeClassifyFragment;
import com.example.wallpaper.main.fragment.vertical.VerticalClassifyFragment;
import com.example.wallpaper.main.ui.TitleIndicator;

import java.util.ArrayList;

/**
 * 分类 tab: an indicator over the vertical (竖屏) and landscape (横屏) category grids.
 */
public class ClassifyFragment extends MyFragment {

    public static ClassifyFragment newInstance(final Bundle bundle) {
        ClassifyFragment classifyFragment = new ClassifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        classifyFragment.setArguments(bundle1);
        return classifyFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_pages;
    }

    @Override
    protected void finId() {
        ArrayList<MyFragment> fragments = new ArrayList<>();
        // Both children receive null, so their own bundle field stays null.
        fragments.add(VerticalClassifyFragment.newInstance(null));
        fragments.add(LandScapeClassifyFragment.newInstance(null));
        ViewPager my_viewPager = findView(R.id.my_viewPager);
        // The child fragment manager nests the pages' lifecycle inside this fragment, so they
        // pause when this tab does; the title order must match the order of the fragments list.
        my_viewPager.setAdapter(new DetailsAdapter(getChildFragmentManager(), fragments,
                new CharSequence[]{"竖屏", "横屏"}));
        TitleIndicator.bind(activity, findView(R.id.magic_indicator), my_viewPager);
    }

    @Override
    protected void action() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
