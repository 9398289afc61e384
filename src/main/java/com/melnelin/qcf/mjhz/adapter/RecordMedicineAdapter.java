/*
 * Shows RecordBean medicine entries as selectable tiles, with the same bind and click flow as the
 * symptom tiles. Each bind sets the icon, the label and a check mark from the bean's select flag,
 * and a click flips that flag in the shared list before notifyDataSetChanged rebinds all tiles.
 * Multiple mode keeps the chosen labels in mMedicines and still reports them through
 * setOnSymptomsItemClickListener. Single mode clears other selections and sends the one label, or
 * an empty string on deselect, to setOnFlowItemClickListener.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.RecordBean;
import com.melnelin.qcf.mjhz.listener.FlowInterface;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordMedicineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RecordBean> list;
    private FlowInterface flowInterface;
    /**
     * Fixed at construction; it decides which click branch and callback apply.
     */
    private boolean isMultipleSelect = false;
    /**
     * The selected medicine labels; the callback is handed this same list object after each
     * change.
     */
    private List<String> mMedicines = new ArrayList<>();

    public RecordMedicineAdapter(Context con, List<RecordBean> list, boolean isMultipleSelect, FlowInterface flowInterface) {
        this.context = con;
        this.list = list;
        this.isMultipleSelect = isMultipleSelect;
        this.flowInterface = flowInterface;
    }

    /**
     * The caller's list is kept by reference and changed in place by clicks, so it must be
     * mutable; passing earlier picks pre-fills it.
     */
    public void setMedicines(List<String> list) {
        this.mMedicines = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemHolder viewHolder = (ItemHolder) holder;
        viewHolder.iv_item_record.setImageResource(list.get(position).getImageSrc());
        // Under zh, text is set only for bottom texts found in enTozhMap; other locales show the
        // bottom text unchanged.
        if ("zh".equals(CommonUtil.localeLanguage())) {
            if (AppConstant.enTozhMap.containsKey(list.get(position).getBottomText())) {
                viewHolder.tv_item_record.setText(AppConstant.enTozhMap.get(list.get(position).getBottomText()));
            }
        } else {
            viewHolder.tv_item_record.setText(list.get(position).getBottomText());
        }
        // The check mark is driven by the bean's flag, so it survives view recycling.
        if (list.get(position).isSelect()) {
            viewHolder.iv_record_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_record_select.setVisibility(View.GONE);
        }
        viewHolder.ll_item_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with mMedicines empty, tapping X then Y reports [X] and then [X, Y];
                // tapping X once more removes it and reports [Y].
                if (isMultipleSelect) {
                    // The index captured at bind time is used, which stays valid because each
                    // click rebinds the whole list.
                    if (list.get(position).isSelect()) {
                        list.get(position).setSelect(false);
                        mMedicines.remove(list.get(position).getBottomText());
                        flowInterface.setOnSymptomsItemClickListener(mMedicines);
                    } else {
                        list.get(position).setSelect(true);
                        mMedicines.add(list.get(position).getBottomText());
                        flowInterface.setOnSymptomsItemClickListener(mMedicines);
                    }
                } else {
                    // A second tap on the chosen tile clears it and reports an empty string.
                    if (list.get(position).isSelect()) {
                        list.get(position).setSelect(false);
                        flowInterface.setOnFlowItemClickListener("");
                    } else {
                        // All flags are cleared before one is set; with X chosen, tapping Z leaves
                        // only Z selected and reports Z.
                        setSelectAllCancel();
                        list.get(position).setSelect(true);
                        flowInterface.setOnFlowItemClickListener(list.get(position).getBottomText());
                    }
                }
                // Every tile is rebound because single mode may have unset a tile other than the
                // clicked one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the select flag on each bean, and only the single-mode click path calls it.
     */
    private void setSelectAllCancel() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The row container ll_item_record receives the click, and iv_record_select is the check mark.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item_record;
        public ImageView iv_item_record;
        public TextView tv_item_record;
        public ImageView iv_record_select;

        public ItemHolder(View itemView) {
            super(itemView);


            ll_item_record = itemView.findViewById(R.id.ll_item_record);
            iv_item_record = itemView.findViewById(R.id.iv_item_record);
            tv_item_record = itemView.findViewById(R.id.tv_item_record);
            iv_record_select = itemView.findViewById(R.id.iv_record_select);
        }
    }
}
