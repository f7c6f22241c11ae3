/*
 * Lists wallpaper thumbnails with one extra footer row that shows the loading state and requests
 * further pages. getItemCount adds the footer only when there is data, getItemViewType puts the
 * footer last and gives positions 1 and 2 their own layouts, and onBindViewHolder treats position
 * list.size() as the footer. While isMore is true, binding the footer calls
 * SetMoreData.getMoreData; the caller is expected to supply rows through addList and to turn
 * isMore off with setMore when pages run out. Tapping a thumbnail opens WallpaperDetailsActivity
 * with type 1 and the ids and urls from that item to the end.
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

import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.http.MyImageLoader;
import com.example.wallpaper.main.activity.home.WallpaperDetailsActivity;
import com.example.wallpaper.main.http.model.WallpaperBean;

import java.util.ArrayList;
import java.util.List;

public class WallpaperVerticalListAdapter extends RecyclerView.Adapter<WallpaperVerticalListAdapter.Myholder> {
    private List<WallpaperBean> list = new ArrayList<>();
    private Context context;
    /**
     * Starts true so that the first footer bind asks for more; only setMore changes it.
     */
    private boolean isMore=true;
    public WallpaperVerticalListAdapter(Context mActivity) {
        this.context = mActivity;
    }

    /**
     * Replaces the data outright and redraws every row, footer included.
     */
    public void setList(List<WallpaperBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Appends a following page item by item, then rebinds the footer.
     */
    public void addList(List<WallpaperBean> data) {
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i));
            notifyItemInserted(list.size()-1);

        }
        // After appending, list.size() is the footer's new position, so rebinding it rereads
        // isMore and, if that is still true, asks for another page. With 10 held plus 10 added,
        // position 20 is refreshed.
        notifyItemChanged(list.size());

    }
    /**
     * Takes effect the next time the footer is bound, for example through the notifyItemChanged in
     * addList.
     */
    public void setMore(boolean more) {
        isMore = more;
    }

    @Override
    public WallpaperVerticalListAdapter.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Types 0, 2 and 3 are thumbnail rows that differ only in layout file; type 1 is the
        // footer.
        switch (viewType){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_wallpaper_list, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_wallpaper_list_v1_2, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_wallpaper_list_v1_3, parent, false);
                break;
        }
        return new Myholder(view,viewType);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        // Logs every bind at error level, with its position and the current isMore flag.
        Log.e("onBindViewHolder","-------"+position+"   "+isMore);
        // Matches the footer, because getItemCount is list.size()+1 whenever there is data.
        if (position==list.size()){

            if (isMore){
                holder.tv_item_foot_content.setText("加载中...");
                holder.mProgressBar.setVisibility(View.VISIBLE);

                // Requests the next page each time the footer is bound while isMore is true, so
                // setSetMoreData must be called before data is shown.
                setMoreData.getMoreData();
            }else {
                holder.tv_item_foot_content.setText("没有更多了...");
                holder.mProgressBar.setVisibility(View.GONE);

            }

        }else {

            MyImageLoader.ImageLoaderShow(list.get(position).getThumb(), holder.imageView,10,-1);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",list.get(position).getId());
                    bundle.putString("imgUrl",list.get(position).getImg());
                    bundle.putInt("type",1);
                    // Without a ratio, x_width and y_height are left out of the bundle.
                    if (list.get(position).getRatio()!=null) {
                        bundle.putString("x_width", list.get(position).getRatio().getX());
                        bundle.putString("y_height", list.get(position).getRatio().getY());
                    }
                    // Clicking position 3 of 10 passes 7 ids and urls, starting with the clicked
                    // wallpaper.
                    List<WallpaperBean> subList = list.subList(position, list.size());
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

    }


    @Override
    public int getItemViewType(int position) {
       // The footer check runs first, so with one item, position 1 is the footer rather than type
       // 2. With 10 items, positions 1 and 2 get types 2 and 3, and position 10 is the footer.
       if ((position+1)==getItemCount()){
           return 1;
       }else if (position==1){
           return 2;
       }else if (position==2){
           return 3;
       }else {
           return 0;
       }
    }
    @Override
    public int getItemCount() {
        // An empty list reports zero rows, so neither the footer nor a load request appears until
        // data arrives.
        return (list == null||list.size()==0) ? 0 : list.size()+1;
    }


    /**
     * Fills only the fields its view type has: thumbnail rows get imageView, the footer gets the
     * progress bar and text, and the rest stay null.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        ImageView imageView;
        private TextView tv_item_foot_content;
        private ProgressBar mProgressBar;

        public Myholder(View itemView, int viewType) {
            super(itemView);

            switch (viewType){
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
                case 3:
                    imageView = itemView.findViewById(R.id.iv_img);
                    break;
            }

        }
    }

    public SetMoreData setMoreData;

    public void setSetMoreData(SetMoreData setMoreData) {
        this.setMoreData = setMoreData;
    }

    public interface SetMoreData{
        void getMoreData();
    }
}
