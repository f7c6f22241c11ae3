/*
 * Shows one vertical wallpaper feed in a three-column staggered grid and picks its source from the
 * "id" string read in finId: "0" is the recommend list, "1" and "2" are the getVerIOS list with
 * "new" and "hot", and any other value is the getNewData list. The first page loads in finId. Each
 * load-more raises skip by 30 and calls the same loader, and pull-to-refresh resets skip to 0 and
 * reloads. All four loaders share skip and the adapter, and each one keeps the page it asked for
 * so that a late answer for an older page is dropped.
 */
package com.example.wallpaper.main.fragment.vertical;

import android.os.Bundle;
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
import com.example.wallpaper.main.activity.home.SearchActivity;
import com.example.wallpaper.main.http.model.WallpaperBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperVerticalListAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecommendFragment extends MyFragment implements View.OnClickListener {

    private LinearLayout linearLayout;
    private String id;
    private SwipeRefreshLayout my_SwipeRefreshLayout;
    private ImageView iv_search;
    private TextView tv_search;
    /**
     * Paging offset. The answer to 0 replaces the list, and the answer to a later offset is
     * appended while skip still holds it. Each load-more adds 30.
     */
    private int skip = 0;
    /**
     * Filled only from network answers: the answer for page 0 replaces its list and later pages
     * are appended.
     */
    private WallpaperVerticalListAdapter wallpaperVerticalListAdapter;

    /**
     * The caller's bundle is nested under the key "BUNDLE" instead of becoming the arguments
     * itself, so a fragment made here always has non-null arguments.
     */
    public static RecommendFragment newInstance(final Bundle bundle) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        recommendFragment.setArguments(bundle1);
        return recommendFragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is assigned only when arguments exist, which newInstance guarantees, and finId
        // passes activity to the adapter.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void finId() {
        // id picks the loader in three places (load-more, first load and refresh), and the same
        // if-chain has to be kept in step in all of them. A value other than "0", "1" or "2" falls
        // through to initDataV3.
        id = bundle.getString("id");
        iv_search = findView(R.id.iv_search);
        tv_search = findView(R.id.tv_search);
        RecyclerView my_recyclerView = findView(R.id.my_recyclerView);
        my_SwipeRefreshLayout = findView(R.id.my_SwipeRefreshLayout);
        wallpaperVerticalListAdapter = new WallpaperVerticalListAdapter(activity);
        //设置瀑布流效果
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        //不处理列间空隙
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        my_recyclerView.setLayoutManager(staggeredGridLayoutManager);
        my_recyclerView.setAdapter(wallpaperVerticalListAdapter);
        //加载更多
        wallpaperVerticalListAdapter.setSetMoreData(new WallpaperVerticalListAdapter.SetMoreData() {
            @Override
            public void getMoreData() {
                // skip is raised before the loader runs because the loader reads skip when it
                // builds its request and captures it as page. For example, the second load-more
                // requests offset 60.
                if (id.equals("0")) {
                    skip += 30;
                    initData();
                } else if (id.equals("1")) {
                    skip += 30;
                    initDataIOS_1();
                } else if (id.equals("2")) {
                    skip += 30;
                    initDataIOS_2();
                } else {
                    skip += 30;
                    initDataV3();
                }
            }
        });
        // The first page is requested with skip 0, so its answer replaces the adapter list.
        if (id.equals("0")) {
            initData();
        } else if (id.equals("1")) {
            initDataIOS_1();
        } else if (id.equals("2")) {
            initDataIOS_2();
        } else {
            initDataV3();
        }

    }

    @Override
    protected void action() {

        // The icon and the text both open SearchActivity with the same arguments.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setIntent(activity, SearchActivity.class, null, "FADE_FAST", 0);
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setIntent(activity, SearchActivity.class, null, "FADE_FAST", 0);
            }
        });
        //刷新
        my_SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting skip to 0 makes the answer replace the list. It also makes any
                // load-more answer still in flight fail the page == skip check, so that answer is
                // dropped.
                skip = 0;
                if (id.equals("0")) {
                    initData();
                } else if (id.equals("1")) {
                    initDataIOS_1();
                } else if (id.equals("2")) {
                    initDataIOS_2();
                } else {
                    initDataV3();
                }
                // The spinner is cleared as soon as the request is started, not when the answer
                // arrives, because the request runs asynchronously.
                my_SwipeRefreshLayout.setRefreshing(false);
            }
        });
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
     * 推荐
     */
    private void initData() {
        // page holds the offset this request was made with. skip may change before onSuccess runs,
        // and the check below compares the two.
        final int page = skip;
        RetrofitUtils.getApiService().getRecommendData(skip + "", MyApplication.isAdult)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(final String string) {
                        JsonObject object = new JsonParser().parse(string).getAsJsonObject();
                        // An answer is used only when code is "0" and it is either page 0 or still
                        // the latest page asked for. Example: a load-more sends 30, then a second
                        // load-more sends 60 before the first answer comes back; the answer for 30
                        // sees skip 60 and is ignored, while the answer for 60 is appended.
                        if (object.get("code").getAsString().equals("0") && (page == 0 || page == skip)) {
                            JsonObject jsonObject = object.get("res").getAsJsonObject();
                            List<WallpaperBean> list = MyApplication.getMyGson().fromJson(jsonObject.getAsJsonArray("vertical"), new TypeToken<List<WallpaperBean>>() {
                            }.getType());
                            // The page asked for decides: 0 replaces the list, a later page is
                            // appended while it is still the latest one asked for.
                            if (page == 0) {
                                wallpaperVerticalListAdapter.setList(list);
                            } else {
                                wallpaperVerticalListAdapter.addList(list);
                            }
                        }
                    }

                    // Failures are ignored, so the list stays as it was and skip keeps any value a
                    // load-more already added. The next load-more then asks for the offset after
                    // it.
                    @Override
                    public void onFailure(final Throwable e, final String errorMsg) {

                    }
                });
    }

    /**
     * 最新
     */
    private void initDataV3() {
        // Same flow as initData but against getNewData, and used for every id other than "0", "1"
        // and "2".
        final int page = skip;
        RetrofitUtils.getApiService().getNewData(skip + "", MyApplication.isAdult)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(final String string) {
                        JsonObject object = new JsonParser().parse(string).getAsJsonObject();
                        if (object.get("code").getAsString().equals("0") && (page == 0 || page == skip)) {
                            JsonObject jsonObject = object.get("res").getAsJsonObject();
                            List<WallpaperBean> list = MyApplication.getMyGson().fromJson(jsonObject.getAsJsonArray("vertical"), new TypeToken<List<WallpaperBean>>() {
                            }.getType());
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

    /**
     * 最新
     */
    private void initDataIOS_1() {
        final int page = skip;
        // getVerIOS with "new", used when id is "1". The answer is read from res.vertical, the
        // same shape as for the other loaders.
        RetrofitUtils.getApiService().getVerIOS(skip + "", "new")
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(final String string) {
                        JsonObject object = new JsonParser().parse(string).getAsJsonObject();
                        if (object.get("code").getAsString().equals("0") && (page == 0 || page == skip)) {
                            JsonObject jsonObject = object.get("res").getAsJsonObject();
                            List<WallpaperBean> list = MyApplication.getMyGson().fromJson(jsonObject.getAsJsonArray("vertical"), new TypeToken<List<WallpaperBean>>() {
                            }.getType());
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

    /**
     * 热门
     */
    private void initDataIOS_2() {
        final int page = skip;
        // Same request as initDataIOS_1 but with "hot" as the second argument, used when id is
        // "2".
        RetrofitUtils.getApiService().getVerIOS(skip + "", "hot")
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(final String string) {
                        JsonObject object = new JsonParser().parse(string).getAsJsonObject();
                        if (object.get("code").getAsString().equals("0") && (page == 0 || page == skip)) {
                            JsonObject jsonObject = object.get("res").getAsJsonObject();
                            List<WallpaperBean> list = MyApplication.getMyGson().fromJson(jsonObject.getAsJsonArray("vertical"), new TypeToken<List<WallpaperBean>>() {
                            }.getType());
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
