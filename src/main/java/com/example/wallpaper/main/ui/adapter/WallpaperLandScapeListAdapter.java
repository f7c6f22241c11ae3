/*
 * Shows wallpaper thumbnails and opens WallpaperDetailsActivity for a tapped one. setList replaces
 * the contents with a full redraw, while addList appends and sends one notification per item.
 * Binding the last row asks the SetMoreData listener for another page, so the listener must be set
 * before the list appears. A tap passes the chosen wallpaper's id, image url and optional ratio,
 * plus the ids and urls of it and every later item, with type 0.
 */
package com.example.wallpaper.main.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.http.MyImageLoader;
import com.example.wallpaper.main.activity.home.WallpaperDetailsActivity;
import com.example.wallpaper.main.http.model.WallpaperBean;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLandScapeListAdapter extends RecyclerView.Adapter<WallpaperLandScapeListAdapter.Myholder> {
    private List<WallpaperBean> list = new ArrayList<>();
    private Context context;

    public WallpaperLandScapeListAdapter(Context mActivity) {
        this.context = mActivity;
    }

    /**
     * Replaces everything and redraws all rows, as for a first page or a refresh.
     */
    public void setList(List<WallpaperBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Appends a following page; with 20 held and 10 passed in, inserts are announced at positions
     * 20 through 29.
     */
    public void addList(List<WallpaperBean> data) {
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i));
            notifyItemInserted(list.size()-1);
        }
    }
    @Override
    public WallpaperLandScapeListAdapter.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        // getItemViewType always returns 0, so the v2 layout is the one inflated; a type other
        // than 0 or 1 would leave view null.
        switch (viewType){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item__wallpaper_land_scape_list_v2, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item__wallpaper_land_scape_list, parent, false);
                break;
        }
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        MyImageLoader.ImageLoaderShow(list.get(position).getThumb(), holder.imageView,10,-1);
        // Reaching the last row requests more data; with 20 items, binding position 19 calls
        // getMoreData, and the call repeats whenever that row is bound again.
        if (position==list.size()-1){
            setMoreData.getMoreData();
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("id",list.get(position).getId());
                bundle.putString("imgUrl",list.get(position).getImg());
                bundle.putInt("type",0);
                // Ratio is optional; without it, x_width and y_height are left out of the bundle.
                if (list.get(position).getRatio()!=null) {
                    bundle.putString("x_width", list.get(position).getRatio().getX());
                    bundle.putString("y_height", list.get(position).getRatio().getY());
                }
                // Takes the clicked item and everything after it, so the details screen gets them
                // in list order. Clicking position 5 of 20 yields 15 ids and urls, with the
                // clicked one first.
                List<WallpaperBean> subList = list.subList(position, list.size());
                // Parallel lists: index i of idLists and of urlLists describe the same wallpaper.
                ArrayList< String > idLists = new ArrayList<>();
                ArrayList< String > urlLists = new ArrayList<>();

                for (int i = 0; i < subList.size(); i++) {
                    idLists.add(subList.get(i).getId());
                    urlLists.add(subList.get(i).getImg());
                }
                bundle.putStringArrayList("idLists",idLists);
                bundle.putStringArrayList("urlLists",urlLists);
                ((MyActivity)context).setIntent((MyActivity)context, WallpaperDetailsActivity.class,bundle,0);
            }
        });

    }



    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Holds only the thumbnail view, looked up by R.id.iv_img.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        ImageView imageView;
        public Myholder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
    /**
     * Every row uses type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    public SetMoreData setMoreData;

    public void setSetMoreData(SetMoreData setMoreData) {
        this.setMoreData = setMoreData;
    }

    public interface SetMoreData{
        void getMoreData();
    }
}
