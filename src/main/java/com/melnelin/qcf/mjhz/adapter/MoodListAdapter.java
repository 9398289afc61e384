/*
 * Shows one mood icon per MoodListBean in a RecyclerView. Tapping any item fires the same
 * OnRecyclerViewClick callback, with no position or item attached.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;

import java.util.List;

public class MoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MoodListBean> list;
    private Context context;
    private OnRecyclerViewClick onRecyclerViewClick;


    public MoodListAdapter(Context context, List<MoodListBean> list,OnRecyclerViewClick onRecyclerViewClick) {
        this.context = context;
        this.list = list;
        this.onRecyclerViewClick = onRecyclerViewClick;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_list, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ItemHolder)holder).iv_item_mood_list.setImageResource(list.get(position).getImageSrc());

        ((ItemHolder)holder).rl_item_mood_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.setOnRecyclerViewClick();
            }
        });




    }

    @Override
    public int getItemCount() {
        // The count reads the list passed in, so the caller must notify the adapter after changing
        // that list.
        return list.size();
    }

    /**
     * Caches the icon and its clickable container for reuse across binds.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{

        public ImageView iv_item_mood_list;
        public RelativeLayout rl_item_mood_list;

        public ItemHolder(View view) {
            super(view);
            iv_item_mood_list = view.findViewById(R.id.iv_item_mood_list);
            rl_item_mood_list =  view.findViewById(R.id.rl_item_mood_list);
        }
    }
}
