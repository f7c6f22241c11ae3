/*
 * Reads the category id, order and type from the bundle in finId. It then builds either a vertical
 * adapter in a three-column staggered grid or a landscape adapter in a linear list, each with a
 * footer callback that adds 30 to skip and calls initData. initData picks the endpoint that
 * matches the type and sends id, skip, order and the adult flag; on reply it replaces or extends
 * the active adapter's list. Only the adapter that matches type is created, and the other field
 * stays null.
 */
package com.example.wallpaper.main.fragment.category;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.wallpaper.R;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.WallpaperBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.WallpaperListObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperLandScapeListAdapter;
import com.example.wallpaper.main.ui.adapter.WallpaperVerticalListAdapter;

import java.util.List;

import io.reactivex.Observable;

/**
 * The wallpapers of the bundle's category "id" in its "order" (new or hot), 30 a page. "type" 1
 * lists vertical wallpapers in three columns with a footer row, 0 landscape ones in one column.
 */
public class CategoryFragment extends MyFragment {
    private String id;
    private String order;
    private int type;
    /**
     * Offset shared by both paths, since each instance has only one adapter; 0 means the first
     * page.
     */
    private int skip = 0;
    private WallpaperVerticalListAdapter wallpaperVerticalListAdapter;
    private WallpaperLandScapeListAdapter wallpaperLandScapeListAdapter;

    public static CategoryFragment newInstance(final Bundle bundle) {
        CategoryFragment categoryFragment = new CategoryFragment();
        // The caller's bundle is nested under "BUNDLE", where MyFragment.onCreateView reads it
        // back into the bundle field before finId runs.
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        categoryFragment.setArguments(bundle1);
        return categoryFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_vertical_classify;
    }

    @Override
    protected void finId() {
        id = bundle.getString("id");
        order = bundle.getString("order");
        // getInt returns 0 when "type" is absent, which selects the landscape branch.
        type = bundle.getInt("type");
        RecyclerView my_recyclerView = findView(R.id.my_recyclerView);
        if (type == 1) {
            wallpaperVerticalListAdapter = new WallpaperVerticalListAdapter(activity);
            wallpaperVerticalListAdapter.setSetMoreData(new WallpaperVerticalListAdapter.SetMoreData() {
                @Override
                public void getMoreData() {
                    // The offset moves before the request, so each call asks for the next 30: 0,
                    // then 30, then 60.
                    skip += 30;
                    initData();
                }
            });
            my_recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            my_recyclerView.setAdapter(wallpaperVerticalListAdapter);
        } else {
            wallpaperLandScapeListAdapter = new WallpaperLandScapeListAdapter(activity);
            wallpaperLandScapeListAdapter.setSetMoreData(new WallpaperLandScapeListAdapter.SetMoreData() {
                @Override
                public void getMoreData() {
                    skip += 30;
                    initData();
                }
            });
            my_recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            my_recyclerView.setAdapter(wallpaperLandScapeListAdapter);
        }
    }

    @Override
    protected void action() {
        initData();
    }

    private void initData() {
        // Both calls use the default API service and take the offset as a string, for example "60"
        // for the third page.
        Observable<String> request = type == 1
                ? RetrofitUtils.getApiService().getClassifyDataDetails(id, skip + "", order, MyApplication.isAdult)
                : RetrofitUtils.getApiService().getLandScapeClassifyDataDetails(id, skip + "", order, MyApplication.isAdult);
        request.compose(RxHelper.observableIO2Main(this))
                .subscribe(new WallpaperListObserver() {
                    @Override
                    public void onList(List<WallpaperBean> list) {
                        // The landscape path returns early, so it never touches the vertical
                        // adapter, which is null for this type.
                        if (type != 1) {
                            if (skip == 0) {
                                wallpaperLandScapeListAdapter.setList(list);
                            } else {
                                wallpaperLandScapeListAdapter.addList(list);
                            }
                            return;
                        }
                        // An empty page ends the footer's paging.
                        wallpaperVerticalListAdapter.setMore(list.size() != 0);
                        // skip is read when the reply arrives, not when the request was sent, so
                        // offset 0 replaces the list and any later offset appends.
                        if (skip == 0) {
                            wallpaperVerticalListAdapter.setList(list);
                        } else {
                            wallpaperVerticalListAdapter.addList(list);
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
