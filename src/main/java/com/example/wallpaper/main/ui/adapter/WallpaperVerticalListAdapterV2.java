/*
 * Shows wallpaper thumbnails in a RecyclerView with one extra footer row after the last item.
 * Callers fill the adapter with setList (replace) or addList (append). Each time the footer is
 * bound while isMore is true, the adapter calls the SetMoreData callback to ask for the next page;
 * the caller then returns results through addList and setMore. Tapping a thumbnail opens
 * WallpaperDetailsActivity with that wallpaper and every wallpaper after it. This requires the
 * context to be a MyActivity.
 */
package com.example.wallpaper.main.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.http.MyImageLoader;
import com.example.wallpaper.main.activity.home.WallpaperDetailsActivity;
import com.example.wallpaper.main.http.model.WallpaperBean;

import java.util.ArrayList;
import java.util.List;

public class WallpaperVerticalListAdapterV2 extends RecyclerView.Adapter<WallpaperVerticalListAdapterV2.Myholder> {
    /**
     * Adapter-owned list: setList copies the given items into it rather than keeping the caller's
     * list.
     */
    private List<WallpaperBean> list = new ArrayList<>();
    /**
     * Decides the footer text and whether binding the footer triggers another page request.
     */
    private boolean isMore = true;


    private Context context;
    public SetMoreData setMoreData;


    public WallpaperVerticalListAdapterV2(Context context) {
        this.context = context;
    }

    public void setList(List<WallpaperBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<WallpaperBean> list) {
        // Each appended item is reported at its new last index, which sits just before the footer.
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
            notifyItemInserted(this.list.size() - 1);
        }
        // After appending, the footer has moved to index list.size(), so it is rebound; e.g. 10
        // items plus 5 puts the footer at 15, and it calls getMoreData again if isMore is still
        // true.
        notifyItemChanged(this.list.size());
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    @NonNull
    @Override
    public WallpaperVerticalListAdapterV2.Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // viewType comes from getItemViewType: 0 is a normal row, 1 is the footer, 2 is the first
        // row.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_wallpaper_list_v2, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false); //item_foot.xml是底部的加载更多布局
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_wallpaper_list_v3, parent, false);
                break;
        }
        return new Myholder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, int position) {

        Log.e("onBindViewHolder", "-------" + position + "   " + isMore);
        //滑倒最底部
        if (position == list.size()) {
            if (isMore) {
                myholder.tv_item_foot_content.setText("加载中...");
                myholder.mProgressBar.setVisibility(View.VISIBLE);
                // setSetMoreData must have been called before the footer is first shown.
                setMoreData.getMoreData();
            } else {
                myholder.tv_item_foot_content.setText("没有更多了...");
                myholder.mProgressBar.setVisibility(View.GONE);
            }
        } else {
            // Normal rows and the first row share this binding, because Myholder looks up iv_img
            // for both types.
            MyImageLoader.ImageLoaderShow(list.get(position).getThumb(), myholder.imageView, 10, -1);
            myholder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).getId());
                    bundle.putString("imgUrl", list.get(position).getImg());
                    bundle.putInt("type", 1);
                    if (list.get(position).getRatio() != null) {
                        bundle.putString("x_width", list.get(position).getRatio().getX());
                        bundle.putString("y_height", list.get(position).getRatio().getY());
                    }
                    // Tapping position 5 of 20 items passes 15 ids and URLs, starting with the
                    // tapped wallpaper.
                    List<WallpaperBean> subList = list.subList(position, list.size());
                    ArrayList<String> idLists = new ArrayList<>();
                    ArrayList<String> urlLists = new ArrayList<>();
                    for (int i = 0; i < subList.size(); i++) {
                        idLists.add(subList.get(i).getId());
                        urlLists.add(subList.get(i).getImg());
                    }
                    bundle.putStringArrayList("idLists", idLists);
                    bundle.putStringArrayList("urlLists", urlLists);
                    ((MyActivity) context).setIntent((MyActivity) context, WallpaperDetailsActivity.class, bundle, 0);
                }
            });
        }
    }

    /**
     * The footer check comes first, so with one item, position 1 is the footer and position 0 is
     * the first-row type.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return 1;
        } else if (position == 0) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer either, so loading more can't start until setList supplies
        // items.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size() + 1;
    }

    public class Myholder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_item_foot_content;

        ImageView imageView;

        /**
         * The footer holder gets no imageView, and normal holders get no progress bar or text
         * view.
         */
        public Myholder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case 0:
                    imageView = itemView.findViewById(R.id.iv_img);
                    break;
                case 1:
                    mProgressBar = itemView.findViewById(R.id.progressBar);
                    tv_item_foot_content = itemView.findViewById(R.id.tv_item_foot_content);
                    break;
                case 2:
                    imageView = itemView.findViewById(R.id.iv_img);
                    break;
            }
        }
    }

    /**
     * 设置加载数据的监听
     */
    public void setSetMoreData(SetMoreData setMoreData) {
        this.setMoreData = setMoreData;
    }

    /**
     * 加载数据的回调接口
     */
    public interface SetMoreData {
        /**
         * Called on every footer bind while more data is expected, so it may fire more than once
         * per page.
         */
        void getMoreData();
    }
}
