/*
 * Builds four child fragments: three RecommendFragment feeds that differ only in the "id" value of
 * their bundle, and one LittleSisterFragment. It puts them in a DetailsAdapter under the child
 * fragment manager and binds the title indicator to the pager.
 */
package com.example.wallpaper.main.fragment.home;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.R;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.core.ui.DetailsAdapter;
import com.example.wallpaper.main.fragment.vertical.LittleSisterFragment;
import com.example.wallpaper.main.fragment.vertical.RecommendFragment;
import com.example.wallpaper.main.ui.TitleIndicator;

import java.util.ArrayList;

/**
 * 推荐 tab: an indicator over the vertical feeds 推荐, 最新, 热门 and 小姐姐.
 */
public class HomeFragment extends MyFragment {

    public static HomeFragment newInstance(final Bundle bundle) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        homeFragment.setArguments(bundle1);
        return homeFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_pages;
    }

    @Override
    protected void finId() {
        ArrayList<MyFragment> fragments = new ArrayList<>();
        // Ids "0", "1" and "2" go to the first three titles in order; the title array and the
        // fragment list are matched by position.
        fragments.add(RecommendFragment.newInstance(feed("0")));
        fragments.add(RecommendFragment.newInstance(feed("1")));
        fragments.add(RecommendFragment.newInstance(feed("2")));
        // This page gets a null bundle, unlike the three feeds.
        fragments.add(LittleSisterFragment.newInstance(null));
        ViewPager my_viewPager = findView(R.id.my_viewPager);
        // Every feed stays alive, so none reloads with a paged skip when its view would be rebuilt.
        my_viewPager.setOffscreenPageLimit(fragments.size());
        // As in ClassifyFragment, the pages hang off the child fragment manager, so their resume
        // and pause follow this tab's.
        my_viewPager.setAdapter(new DetailsAdapter(getChildFragmentManager(), fragments,
                new CharSequence[]{"推荐", "最新", "热门", "小姐姐"}));
        TitleIndicator.bind(activity, findView(R.id.magic_indicator), my_viewPager);
    }

    /**
     * Each call creates a new Bundle that holds only the "id" string.
     */
    private Bundle feed(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        return bundle;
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
