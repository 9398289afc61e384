/*
 * Shows a fixed list of five measuring-tool icons and reports a tap on an icon through
 * MeasureAdapterClickListener, passing the row position. Every item except the last also shows an
 * end view.
 */
package com.melnelin.qcf.mjhz.toolbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;

public class MeasureAdapter extends RecyclerView.Adapter<MeasureAdapter.ViewHolder> {

    private Context context;
    /**
     * Item count; it must not exceed the length of icon, which onBindViewHolder indexes by
     * position.
     */
    private int size = 5;
    private int[] icon = {R.mipmap.icon_measur_erule, R.mipmap.icon_measur_db, R.mipmap.icon_protractor, R.mipmap.icon_compass
            , R.mipmap.icon_level};
    private MeasureAdapterClickListener clickListener;

    public MeasureAdapter(Context context, MeasureAdapterClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_measure_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(icon[position]);
        // Hides cl_end only on the last item, which is position 4 with a size of 5.
        if (position != size - 1) {
            holder.cl_end.setVisibility(View.VISIBLE);
        } else {
            holder.cl_end.setVisibility(View.GONE);
        }
        // The listener passes the position captured at bind time, and each bind replaces the
        // previous listener.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ConstraintLayout cl_end;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_measure);
            cl_end = view.findViewById(R.id.cl_end);
        }
    }


    /**
     * Implemented by the owner to act on a tap; positions 0 to 4 follow the order of icon.
     */
    public interface MeasureAdapterClickListener {
        void click(int position);
    }

}
