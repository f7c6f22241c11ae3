/*
 * Connects a search box to a paged staggered grid. The button stores the trimmed key and resets
 * the offset, the adapter's footer callback advances the offset, and both paths call
 * getSearchVertical. Each request goes to API service 2 with the key, the offset as a string and
 * the adult flag. Its result replaces or extends the adapter's list, depending on the offset the
 * request was sent with.
 */
package com.example.wallpaper.main.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.WallpaperBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.WallpaperListObserver;
import com.example.wallpaper.main.ui.adapter.WallpaperVerticalListAdapter;

import java.util.List;

/**
 * Searches the vertical wallpapers for a key: three columns, 30 a page through the footer row; a
 * new key starts again from 0.
 */
public class SearchActivity extends MyActivity {
    private EditText et_key;
    private String key;
    /**
     * Offset of the next page, in items; 0 means the first page for the current key.
     */
    private int skip = 0;
    private WallpaperVerticalListAdapter wallpaperVerticalListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void finId() {
        et_key = findViewById(R.id.et_key);
        RecyclerView my_recyclerView = findViewById(R.id.my_recyclerView);
        wallpaperVerticalListAdapter = new WallpaperVerticalListAdapter(this);
        wallpaperVerticalListAdapter.setSetMoreData(new WallpaperVerticalListAdapter.SetMoreData() {
            @Override
            public void getMoreData() {
                // Advancing before the request makes the call ask for the next page: after 0 comes
                // 30, then 60.
                skip += 30;
                getSearchVertical();
            }
        });
        my_recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        my_recyclerView.setAdapter(wallpaperVerticalListAdapter);
    }

    @Override
    protected void action() {
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key = et_key.getText().toString().trim();
                skip = 0;
                getSearchVertical();
            }
        });
    }

    private void getSearchVertical() {
        // The offset is captured so the callback can tell which page it answers even after skip
        // has moved on. For example, page 30 is in flight when the user searches again and skip
        // becomes 0; the late page-30 result fails page == skip and is ignored.
        final int page = skip;
        RetrofitUtils.getApiService(2).getSearchVertical(key, skip + "", MyApplication.isAdult)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new WallpaperListObserver() {
                    @Override
                    public void onList(List<WallpaperBean> list) {
                        // A later page that a new search has overtaken is dropped.
                        if (page != 0 && page != skip) {
                            return;
                        }
                        // An empty page ends the footer's paging.
                        wallpaperVerticalListAdapter.setMore(list.size() != 0);
                        // Page 0 replaces the list, so results from an earlier key disappear.
                        if (page == 0) {
                            wallpaperVerticalListAdapter.setList(list);
                        } else {
                            wallpaperVerticalListAdapter.addList(list);
                        }
                    }
                });
    }
}
