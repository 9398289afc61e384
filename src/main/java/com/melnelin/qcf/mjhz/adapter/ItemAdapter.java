/*
 * Draws one histogram column per HistogramBean, with a month label, cycle and period numbers, a
 * yellow bar sized from the cycle length and a red bar sized from the period length. Bar heights
 * are built from unit heights that the constructor derives from screen height divided by two
 * dimension resources.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistogramBean> list;
    private Context context;


    public ItemAdapter(Context context, List<HistogramBean> list) {
        this.context = context;
        this.list = list;
        // Full display height in pixels; both unit heights below are fractions of it.
        height = context.getResources().getDisplayMetrics().heightPixels;
        //获取对应比例高度
        maxHeight = (int) (height / context.getResources().getDimension(R.dimen.care_max_rate));
        minHeight = (int) (height / context.getResources().getDimension(R.dimen.care_min_rate));
    }


    /**
     * Only the constructor reads this field.
     */
    private int height;
    //周期超过30天时用于计算条形图高度的单位高度
    private int maxHeight;
    //每天对应的条形图单位高度
    private int minHeight;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycle_length, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The literal "Now" is shown unchanged in a highlight colour. Every other month goes
        // through transMonthToEnglish. A null month would throw here.
        if (list.get(position).getMonth().equals("Now")){
            ((ItemHolder)holder).tv_item_histogram.setText(list.get(position).getMonth());
            ((ItemHolder)holder).tv_item_histogram.setTextColor(context.getResources().getColor(R.color.btn_border));
        }else {
            ((ItemHolder)holder).tv_item_histogram.setText(CommonUtil.transMonthToEnglish(list.get(position).getMonth()));
            ((ItemHolder)holder).tv_item_histogram.setTextColor(context.getResources().getColor(R.color.btn_border66));
        }

        ((ItemHolder)holder).tv_histogram_cycle.setText(""+list.get(position).getCycle());
        ((ItemHolder)holder).tv_histogram_period.setText(""+list.get(position).getPeriod());




        // The cast requires the bar's parent in item_cycle_length to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ItemHolder)holder).iv_item_histogram_yellow.getLayoutParams();
        // 设置高度
        if (list.get(position).getCycle() <=30){
            layoutParams.height = minHeight * list.get(position).getCycle();
        }else {
            float x = 30;
            float y = 50;
            float max = maxHeight * y;
            float min = minHeight * x;
            float v = (max - min) / (y - x);
            float c = list.get(position).getCycle() - x;
            float i = v * c;
            layoutParams.height =  minHeight *30 +(int)i;
        }
        ((ItemHolder)holder).iv_item_histogram_yellow.setLayoutParams(layoutParams);


        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ((ItemHolder)holder).iv_item_histogram_red.getLayoutParams();
        // 设置高度
        layoutParams2.height = minHeight * list.get(position).getPeriod();
        ((ItemHolder)holder).iv_item_histogram_red.setLayoutParams(layoutParams2);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five views once, so binding reuses them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{

        public ImageView iv_item_histogram_yellow;
        public ImageView iv_item_histogram_red;
        public TextView tv_item_histogram,tv_histogram_cycle,tv_histogram_period;

        public ItemHolder(View view) {
            super(view);
            iv_item_histogram_yellow = (ImageView)view.findViewById(R.id.iv_item_histogram_yellow);
            iv_item_histogram_red = (ImageView)view.findViewById(R.id.iv_item_histogram_red);
            tv_item_histogram = (TextView)view.findViewById(R.id.tv_item_histogram);
            tv_histogram_cycle = (TextView)view.findViewById(R.id.tv_histogram_cycle);
            tv_histogram_period =  (TextView)view.findViewById(R.id.tv_histogram_period);
        }
    }
}
