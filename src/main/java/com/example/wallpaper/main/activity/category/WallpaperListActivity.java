/*
 * Shows the wallpapers of one category, named by the "id" argument, in pages that a tab strip
 * switches between. finId reads the id and a type from getIn(), then builds a title list and a
 * fragment list in the same order. It wires a MagicIndicator navigator and a ViewPager to both
 * lists, so tab i shows myFragmentList[i]. Type 0 gives one "hot" page with the tab strip hidden;
 * any other type gives a "new" page followed by a "hot" page. initData is a separate request path
 * that appends vertical wallpapers from a category query to wallpaperVerticalListAdapter.
 */
package com.example.wallpaper.main.activity.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.fragment.category.CategoryFragment;
import com.example.wallpaper.main.http.model.WallpaperBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperVerticalListAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class WallpaperListActivity extends MyActivity {

    private ViewPager my_viewPager;
    private WallpaperVerticalListAdapter wallpaperVerticalListAdapter;
    private int skip = 0;
    private String id;
    /**
     * Holds the tab titles in the same order as myFragmentList; a title's index is the page index
     * that its click selects.
     */
    private List<String> mTitleDataList;
    private List<MyFragment> myFragmentList;
    private int type = 0;

    /**
     * Both lists exist before finId runs, so the adapters built there never see null lists.
     */
    public WallpaperListActivity() {
        mTitleDataList = new ArrayList<>();
        myFragmentList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);
    }

    @Override
    protected void finId() {
        // A missing "type" becomes 0, which selects the single-page layout.
        id = getIn().getString("id");
        type = getIn().getInt("type", 0);
        my_viewPager = findViewById(R.id.my_viewPager);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);

        if (type == 0) {
            // 只有一个“热门”页，隐藏指示器
            magicIndicator.setVisibility(View.GONE);
            mTitleDataList.add("热门");
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("order", "hot");
            bundle.putInt("type", type);
            myFragmentList.add(CategoryFragment.newInstance(bundle));
        } else {
            mTitleDataList.add("最新");
            mTitleDataList.add("热门");

            // Separate Bundles keep the two pages' arguments apart. They share id and type and
            // differ only in "order": "new" for page 0 and "hot" for page 1.
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("order", "new");
            bundle.putInt("type", type);

            myFragmentList.add(CategoryFragment.newInstance(bundle));

            Bundle bundle2 = new Bundle();
            bundle2.putString("id", id);
            bundle2.putString("order", "hot");
            bundle2.putInt("type", type);

            myFragmentList.add(CategoryFragment.newInstance(bundle2));
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title views come from mTitleDataList, so the tab count equals the page
                // count, 1 or 2.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position, which is also the page position because
                        // both lists were filled in step.
                        my_viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the selected title's text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the title
        // colors and the underline follow swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator, my_viewPager);

        // Only the visible page is resumed. The adapter is set after the lists are complete, so
        // getCount sees their final size.
        my_viewPager.setAdapter(new MyFragmentPager(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
    }

    private void initData(String pageToken) {
        // The sort is fixed to "hot", and the current content switch in MyApplication.isAdult is
        // sent along; pageToken selects which page of results is requested.
        RetrofitUtils.getApiService().getClassifyDataDetails(id, pageToken, "hot", MyApplication.isAdult)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(String response) {
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        String resCode = jsonObject.get("code").getAsString();
                        // Only a reply whose "code" is "0" is read. Its "res.vertical" array is
                        // decoded into WallpaperBean objects and appended to the adapter's list;
                        // other codes and failures change nothing.
                        if (resCode.equals("0")) {
                            JsonObject jsonResObject = jsonObject.get("res").getAsJsonObject();
                            List<WallpaperBean> wallpaperBeans = MyApplication.getMyGson().fromJson(jsonResObject.getAsJsonArray("vertical"), new TypeToken<List<WallpaperBean>>() {
                            }.getType());
                            wallpaperVerticalListAdapter.addList(wallpaperBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }


    @Override
    protected void action() {

    }

    /**
     * Serves the fragments built in finId by position rather than creating new ones.
     * FragmentPagerAdapter calls getItem only when a page's fragment is not already held by the
     * FragmentManager.
     */
    public class MyFragmentPager extends FragmentPagerAdapter {

        public MyFragmentPager(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int i) {
            return myFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return myFragmentList.size();
        }
    }
}
