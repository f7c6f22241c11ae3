package com.example.wallpaper.main.fragment.vertical;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.WallpaperBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperVerticalListAdapterV2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Vertical wallpaper feed that searches one keyword from keyList at a time. It pages with skip,
 * and each pull-to-refresh moves on to the next keyword.
 */
public class LittleSisterFragment extends MyFragment implements View.OnClickListener {

    private LinearLayout linearLayout;
    private String id;
    private SwipeRefreshLayout my_SwipeRefreshLayout;
    private ImageView iv_search;
    private TextView tv_search;
    /**
     * Offset sent to the server. The answer to 0 replaces the adapter list, and the answer to a
     * later offset is appended while skip still holds it. Load-more adds 30 each time, so the
     * third page is requested with skip 60.
     */
    private int skip = 0;
    private WallpaperVerticalListAdapterV2 wallpaperVerticalListAdapter;
    private String key;
    /**
     * keyIndex indexes this array, and the wrap-around in onRefresh (keyIndex > 5) assumes exactly
     * six entries. Adding or removing a keyword needs that bound changed too.
     */
    private String[] keyList = {"清纯", "性感", "腿", "女", "美女", "清纯美女"};
    private int keyIndex = 0;

    public static LittleSisterFragment newInstance(final Bundle bundle) {
        LittleSisterFragment littleSisterFragment = new LittleSisterFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        littleSisterFragment.setArguments(bundle1);
        return littleSisterFragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_littlesister;
    }

    @Override
    protected void finId() {
        my_SwipeRefreshLayout = findView(R.id.my_SwipeRefreshLayout);
        RecyclerView my_recyclerView = findView(R.id.my_recyclerView);
        wallpaperVerticalListAdapter = new WallpaperVerticalListAdapterV2(activity);
        //设置瀑布流效果
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //不处理列间空隙
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        my_recyclerView.setLayoutManager(staggeredGridLayoutManager);
        my_recyclerView.setAdapter(wallpaperVerticalListAdapter);
        //加载更多
        wallpaperVerticalListAdapter.setSetMoreData(new WallpaperVerticalListAdapterV2.SetMoreData() {
            @Override
            public void getMoreData() {
                // skip must be raised before searchCurrentKey(), because the request reads skip
                // when it is built.
                skip += 30;
                searchCurrentKey();
            }
        });
        // The first page loads as soon as the views exist, with skip 0 and keyList[0].
        searchCurrentKey();

        ImageView iv_top = findView(R.id.iv_top);
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_recyclerView.scrollToPosition(0);//回到第一个item位置
            }
        });

        //滚动时隐藏回到顶部
        my_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The back-to-top button shows only while the list is at rest and hides during
                // drags and flings.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void action() {
        //刷新
        my_SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that the response replaces the list instead of
                // appending to it.
                skip = 0;
                Log.e("-----Flag", "之前" + keyList[keyIndex]);
                // Move to the next keyword, wrapping from 5 back to 0, so successive refreshes
                // cycle through all six.
                keyIndex++;
                if (keyIndex > 5) {
                    keyIndex = 0;
                }
                searchCurrentKey();
                // The spinner stops right away while the request is still in flight.
                my_SwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Searches the keyword at the current keyIndex.
     */
    private void searchCurrentKey() {
        getSearchVertical(keyList[keyIndex]);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * 搜索
     */
    public void getSearchVertical(String key) {
        final int page = skip;
        RetrofitUtils.getApiService(2).getSearchVertical(key, skip + "", MyApplication.isAdult)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(final String string) {
                        JsonObject object = new JsonParser().parse(string).getAsJsonObject();
                        // Only code "0" is processed, and a later page only while it is still the
                        // latest one asked for. Anything else leaves the list and the more-state
                        // unchanged.
                        if (object.get("code").getAsString().equals("0") && (page == 0 || page == skip)) {
                            JsonObject jsonObject = object.get("res").getAsJsonObject();
                            List<WallpaperBean> list = MyApplication.getMyGson().fromJson(jsonObject.getAsJsonArray("vertical"), new TypeToken<List<WallpaperBean>>() {
                            }.getType());
                            //判断是否还有更多数据
                            if (list.size() == 0) {
                                wallpaperVerticalListAdapter.setMore(false);
                            } else {
                                wallpaperVerticalListAdapter.setMore(true);
                            }
                            // The page asked for decides: 0 replaces the list, a later page is
                            // appended.
                            if (page == 0) {
                                wallpaperVerticalListAdapter.setList(list);
                            } else {
                                wallpaperVerticalListAdapter.addList(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(final Throwable e, final String errorMsg) {

                    }
                });
    }
}
