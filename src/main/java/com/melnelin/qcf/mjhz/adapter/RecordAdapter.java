/*
 * Shows RecordBean entries as selectable tiles and reports selections through FlowInterface. Each
 * bind sets the icon, the label and a check mark from the bean's select flag. A click flips that
 * flag in the shared list, then notifyDataSetChanged rebinds every tile. In multiple mode, the
 * clicked label is added to or removed from the symptoms list, and the whole list goes to
 * setOnSymptomsItemClickListener. In single mode, other selections are cleared, and the label, or
 * an empty string on deselect, goes to setOnFlowItemClickListener.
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

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RecordBean> list;
    private FlowInterface flowInterface;
    /**
     * Set at construction; it picks the click branch and the callback used.
     */
    private boolean isMultipleSelect = false;
    /**
     * Holds the labels selected in multiple mode, and the same list object is what the callback
     * receives.
     */
    private List<String> symptoms = new ArrayList<>();

    public RecordAdapter(Context con, List<RecordBean> list, boolean isMultipleSelect, FlowInterface flowInterface) {
        this.context = con;
        this.list = list;
        this.isMultipleSelect = isMultipleSelect;
        this.flowInterface = flowInterface;
    }

    /**
     * The list is stored by reference, and clicks add to and remove from it directly, so it must
     * be mutable and can be seeded with earlier choices.
     */
    public void setSymptoms(List<String> list) {
        this.symptoms = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemHolder viewHolder = (ItemHolder) holder;
        viewHolder.iv_item_record.setImageResource(list.get(position).getImageSrc());
        // In a zh locale, the label is written only when enTozhMap has a key for the bottom text;
        // elsewhere, the raw bottom text is shown.
        if ("zh".equals(CommonUtil.localeLanguage())) {
            if (AppConstant.enTozhMap.containsKey(list.get(position).getBottomText())) {
                viewHolder.tv_item_record.setText(AppConstant.enTozhMap.get(list.get(position).getBottomText()));
            }
        } else {
            viewHolder.tv_item_record.setText(list.get(position).getBottomText());
        }
        // The check mark mirrors the bean flag, so selection state lives in the data rather than
        // the view.
        if (list.get(position).isSelect()) {
            viewHolder.iv_record_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_record_select.setVisibility(View.GONE);
        }
        viewHolder.ll_item_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with an empty list, tapping A then B sends [A] and then [A, B]; tapping
                // A again removes it and sends [B].
                if (isMultipleSelect) {
                    // position is the bind-time index; the full rebind after each click keeps
                    // every listener in step with the list.
                    if (list.get(position).isSelect()) {
                        list.get(position).setSelect(false);
                        symptoms.remove(list.get(position).getBottomText());
                        flowInterface.setOnSymptomsItemClickListener(symptoms);
                    } else {
                        list.get(position).setSelect(true);
                        symptoms.add(list.get(position).getBottomText());
                        flowInterface.setOnSymptomsItemClickListener(symptoms);
                    }
                } else {
                    // Tapping the selected tile again deselects it and reports an empty string as
                    // "no choice".
                    if (list.get(position).isSelect()) {
                        list.get(position).setSelect(false);
                        flowInterface.setOnFlowItemClickListener("");
                    } else {
                        // Every flag is cleared first, so at most one tile stays selected; tapping
                        // C while A is set leaves only C and reports C.
                        setSelectAllCancel();
                        list.get(position).setSelect(true);
                        flowInterface.setOnFlowItemClickListener(list.get(position).getBottomText());
                    }
                }
                // A full rebind is needed because single mode may have cleared a tile other than
                // the clicked one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets the flag of every bean; only single-mode clicks call it.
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
     * The whole ll_item_record row is the click target.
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
