/*
 * Shows the landscape categories in a two-column grid. finId builds the RecyclerView and its
 * adapter. action then asks service 1 once for the landscape category list, parses the answer on
 * the main thread and hands it to the adapter with setList. finId has to run before the answer
 * arrives, because onSuccess writes into the adapter that finId creates.
 */
package com.example.wallpaper.main.fragment.landscape;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.ClassifyBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperLandScapeClassifyAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Two-column grid of landscape categories, fetched once when the fragment starts.
 */
public class LandScapeClassifyFragment extends MyFragment {
    private WallpaperLandScapeClassifyAdapter wallpaperLandScapeClassifyAdapter;

    /**
     * Wraps the caller's bundle under the key "BUNDLE" instead of using it as the arguments, so a
     * reader must call getArguments().getBundle("BUNDLE").
     */
    public static LandScapeClassifyFragment newInstance(final Bundle bundle) {
        LandScapeClassifyFragment landScapeClassifyFragment = new LandScapeClassifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        landScapeClassifyFragment.setArguments(bundle1);
        return landScapeClassifyFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // Reuses the vertical classify layout; only its my_recyclerView is looked up.
        return R.layout.fragment_vertical_classify;
    }

    @Override
    protected void finId() {
        RecyclerView my_recyclerView = findView(R.id.my_recyclerView);
        // Lays out two items per row; a RecyclerView lays out nothing without a layout manager.
        my_recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        wallpaperLandScapeClassifyAdapter = new WallpaperLandScapeClassifyAdapter(activity);
        my_recyclerView.setAdapter(wallpaperLandScapeClassifyAdapter);
    }

    @Override
    protected void action() {
        // getApiService() without a number is service 1, so landscape/category resolves under
        // wallpaper/.
        RetrofitUtils.getApiService().getLandScapeClassifyData()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(String string) {
                        // The scalars converter delivers raw text, so it is parsed here by hand.
                        // The list is taken only when code reads "0"; on any other code the grid
                        // keeps what it showed.
                        JsonObject object = new JsonParser().parse(string).getAsJsonObject();
                        if (object.get("code").getAsString().equals("0")) {
                            // The TypeToken keeps the List<ClassifyBean> element type past
                            // erasure, so Gson builds ClassifyBean items from res.category rather
                            // than maps.
                            List<ClassifyBean> list = MyApplication.getMyGson().fromJson(
                                    object.getAsJsonObject("res").getAsJsonArray("category"),
                                    new TypeToken<List<ClassifyBean>>() {
                                    }.getType());
                            wallpaperLandScapeClassifyAdapter.setList(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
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
