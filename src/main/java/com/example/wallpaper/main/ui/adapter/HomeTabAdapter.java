/*
 * Binds each tab bundle to an icon and a label. The chosen field selects one row, which gets
 * LOAD_TAB_CLICK and the chosen colour, while every other row gets LOAD_TAB and the normal colour.
 * A tap stores its row in chosen, rebinds all rows and passes the index to the OnResponseListener
 * if one is set. The list passed in is kept, not copied.
 */
package com.example.wallpaper.main.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.util.OnResponseListener;

import java.util.ArrayList;

/**
 * The bottom tabs: each bundle gives a tab its NAME and icons, LOAD_TAB and, while chosen,
 * LOAD_TAB_CLICK. The first tab starts chosen; a tap chooses that tab and reports its index.
 */
public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.Myholder> {
    private ArrayList<Bundle> list;
    /**
     * Starts at 0, so the first tab shows as chosen before any tap.
     */
    private int chosen = 0;
    private OnResponseListener onResponseListener;

    public HomeTabAdapter(ArrayList<Bundle> list) {
        this.list = list;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Myholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        Bundle tab = list.get(position);
        boolean isChosen = position == chosen;
        // Icons are resource ids stored as ints; a bundle without the key gives 0.
        holder.iv_tab.setImageResource(tab.getInt(isChosen ? "LOAD_TAB_CLICK" : "LOAD_TAB"));
        holder.tv_tab.setText(tab.getString("NAME"));
        holder.tv_tab.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isChosen ? R.color.tab_chosen : R.color.tab_normal));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with tab 0 chosen, a tap on tab 3 sets chosen to 3.
                // notifyDataSetChanged then rebinds tab 0 with LOAD_TAB and tab 3 with
                // LOAD_TAB_CLICK.
                chosen = position;
                notifyDataSetChanged();
                // The listener is optional; without one, a tap only changes the look.
                if (onResponseListener != null) {
                    onResponseListener.response(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    public class Myholder extends RecyclerView.ViewHolder {
        ImageView iv_tab;
        TextView tv_tab;

        public Myholder(View itemView) {
            super(itemView);
            iv_tab = itemView.findViewById(R.id.iv_tab);
            tv_tab = itemView.findViewById(R.id.tv_tab);
        }
    }
}
