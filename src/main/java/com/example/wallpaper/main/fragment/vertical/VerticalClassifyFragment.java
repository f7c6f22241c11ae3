/*
 * Loads the vertical category list once and shows it in a two-column grid. finId builds the grid
 * and its adapter, and action then requests the categories, so the adapter must exist before
 * action runs. An answer with code "0" replaces the adapter list with the res.category array.
 * There is no paging or refresh, and any other answer or a failure leaves the grid as it was.
 */
package com.example.wallpaper.main.fragment.vertical;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.ClassifyBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperVerticalClassifyAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VerticalClassifyFragment extends MyFragment implements View.OnClickListener {

    private LinearLayout linearLayout;
    private RecyclerView my_recyclerView;
    private WallpaperVerticalClassifyAdapter wallpaperVerticalClassifyAdapter;

    public static VerticalClassifyFragment newInstance(final Bundle bundle) {
        VerticalClassifyFragment verticalClassifyFragment = new VerticalClassifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        verticalClassifyFragment.setArguments(bundle1);
        return verticalClassifyFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set only when arguments exist, which newInstance always provides, and finId
        // needs activity for the grid and the adapter.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_vertical_classify;
    }

    @Override
    protected void finId() {
        my_recyclerView = findView(R.id.my_recyclerView);
        // Two columns, vertical, not reversed. Cells follow a regular grid instead of a staggered
        // one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        my_recyclerView.setLayoutManager(gridLayoutManager);
        wallpaperVerticalClassifyAdapter = new WallpaperVerticalClassifyAdapter(activity);
        my_recyclerView.setAdapter(wallpaperVerticalClassifyAdapter);
    }

    @Override
    protected void action() {
        // The request is made here, after finId has created the adapter, and it is not repeated in
        // onVisible.
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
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
     * 竖屏分类
     */
    private void initData() {
        RetrofitUtils.getApiService().getClassifyData()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(final String string) {
                        JsonObject object = new JsonParser().parse(string).getAsJsonObject();
                        if (object.get("code").getAsString().equals("0")) {
                            // The "category" array inside res is turned into ClassifyBean objects
                            // through the shared Gson from MyApplication.
                            JsonObject jsonObject = object.getAsJsonObject("res");
                            List<ClassifyBean> list = MyApplication.getMyGson().fromJson(jsonObject.getAsJsonArray("category"), new TypeToken<List<ClassifyBean>>() {
                            }.getType());
                            // setList replaces whatever the adapter held. Since this fragment has
                            // no refresh, it runs at most once for each successful load.
                            wallpaperVerticalClassifyAdapter.setList(list);
                        }
                    }

                    // Failure is ignored, so the grid stays empty if this single request fails.
                    @Override
                    public void onFailure(final Throwable e, final String errorMsg) {

                    }
                });
    }
}
