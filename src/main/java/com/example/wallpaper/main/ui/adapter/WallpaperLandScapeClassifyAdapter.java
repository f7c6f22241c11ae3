/*
 * Shows categories as rows with a cover image and a name, and a tapped cover opens
 * WallpaperListActivity with the category id and type 0. Data only grows, because setList appends
 * to what is already held.
 */
package com.example.wallpaper.main.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.http.MyImageLoader;
import com.example.wallpaper.main.activity.category.WallpaperListActivity;
import com.example.wallpaper.main.http.model.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLandScapeClassifyAdapter extends RecyclerView.Adapter<WallpaperLandScapeClassifyAdapter.Myholder> {
    /**
     * Backs every position and is never reset, so repeated setList calls pile up entries,
     * duplicates included.
     */
    private List<ClassifyBean> list = new ArrayList<>();
    private Context context;

    public WallpaperLandScapeClassifyAdapter(Context mActivity) {
        this.context = mActivity;
    }

    /**
     * Each item is appended and announced on its own; with 3 held and 2 passed in,
     * notifyItemInserted fires for position 3 and then position 4.
     */
    public void setList(List<ClassifyBean> data ) {
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i));
            notifyItemInserted(list.size()-1);

        }
    }
    @Override
    public WallpaperLandScapeClassifyAdapter.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_landscape_classify_list, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        MyImageLoader.ImageLoaderShow(list.get(position).getCover(), holder.imageView,10,-1);
        // Concatenation turns the name into a String, so a null name shows as "null".
        holder.tv_name.setText(""+list.get(position).getName());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("id",list.get(position).getId());
                // Type 0 tags the request as coming from this list; the vertical category adapter
                // sends 1 to the same activity.
                bundle.putInt("type",0);
                ((MyActivity)context).setIntent((MyActivity)context, WallpaperListActivity.class,bundle,0);
            }
        });

    }



    @Override
    public int getItemCount() {
        // The count equals the number of held categories, with no extra footer row.
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up the cover and name views once per inflated row so that binding can reuse them.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv_name;

        public Myholder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Holds the page-request listener supplied through setSetMoreData.
     */
    public SetMoreData setMoreData;

    public void setSetMoreData(SetMoreData setMoreData) {
        this.setMoreData = setMoreData;
    }

    public interface SetMoreData{
        void getMoreData();
    }
}
