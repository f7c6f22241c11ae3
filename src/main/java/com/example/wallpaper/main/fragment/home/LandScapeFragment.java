/*
 * Sets up a one-column RecyclerView with a landscape adapter whose footer callback adds 30 to skip
 * and reloads; action fetches page 0 when the view is created. initData calls the landscape
 * endpoint of the default API service with the offset as a string and the adult flag. A reply for
 * offset 0 replaces the list, and later replies are appended. Unlike CategoryFragment, it reads no
 * parameters from its bundle.
 */
package com.example.wallpaper.main.fragment.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.WallpaperBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.WallpaperListObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperLandScapeListAdapter;

import java.util.List;

/**
 * 横屏 tab: the landscape wallpapers, 30 a page; showing the last row loads the next page.
 */
public class LandScapeFragment extends MyFragment {
    /**
     * Offset of the last requested page; it only grows, 0, 30, 60, as the footer fires.
     */
    private int skip = 0;
    private WallpaperLandScapeListAdapter wallpaperLandScapeListAdapter;

    public static LandScapeFragment newInstance(final Bundle bundle) {
        LandScapeFragment landScapeFragment = new LandScapeFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        landScapeFragment.setArguments(bundle1);
        return landScapeFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // Reuses the category layout, which supplies the my_recyclerView that this fragment looks
        // up.
        return R.layout.fragment_vertical_classify;
    }

    @Override
    protected void finId() {
        RecyclerView my_recyclerView = findView(R.id.my_recyclerView);
        my_recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        wallpaperLandScapeListAdapter = new WallpaperLandScapeListAdapter(activity);
        wallpaperLandScapeListAdapter.setSetMoreData(new WallpaperLandScapeListAdapter.SetMoreData() {
            @Override
            public void getMoreData() {
                // Incrementing first is what makes initData request the following page.
                skip += 30;
                initData();
            }
        });
        my_recyclerView.setAdapter(wallpaperLandScapeListAdapter);
    }

    @Override
    protected void action() {
        initData();
    }

    private void initData() {
        RetrofitUtils.getApiService().getLandScapeData(skip + "", MyApplication.isAdult)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new WallpaperListObserver() {
                    @Override
                    public void onList(List<WallpaperBean> list) {
                        // skip is read when the reply arrives: the first reply replaces whatever
                        // the adapter held, and later ones append.
                        if (skip == 0) {
                            wallpaperLandScapeListAdapter.setList(list);
                        } else {
                            wallpaperLandScapeListAdapter.addList(list);
                        }
                    }
                });
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
