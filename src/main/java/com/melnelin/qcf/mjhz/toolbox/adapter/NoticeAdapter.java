package com.melnelin.qcf.mjhz.toolbox.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.toolbox.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates an endless scrolling notice by reporting a huge item count and wrapping positions.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeViewHolder> {
    private Context mContext;

    List<String> mDatas = new ArrayList<>();


    String color = "white";
    int colorId;

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the view.
     */
    public void setmDatas(List<String> list, String color) {
        mDatas = list;
        this.color = color;
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new NoticeViewHolder(mContext, ViewUtils.inflate(parent, R.layout.item_user_notice));
    }



    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        // Wraps position into the data range, e.g. position 7 with 3 items shows item 1; an empty
        // list reports no items, so nothing is bound.
        position %= mDatas.size();
        // An unknown color name keeps the previous colorId, which starts at 0.
        switch (color) {
            case "white":
                colorId = mContext.getResources().getColor(R.color.white);
                break;
            case "red":
                colorId = mContext.getResources().getColor(R.color.red);
                break;
            case "blue":
                colorId = mContext.getResources().getColor(R.color.bg_blue);
                break;
        }
        holder.setTextViewValue(mDatas.get(position), colorId);
    }

    @Override
    public int getItemCount() {
        // Fixed large count so scrolling seems endless, none for an empty list; the real size comes
        // only from mDatas.
        return mDatas.isEmpty() ? 0 : 100000;
    }
}
