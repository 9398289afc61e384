/*
 * Holds the single text view of a notice row and sets its text and color through setTextViewValue.
 */
package com.melnelin.qcf.mjhz.toolbox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;

class NoticeViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView textView;



    public NoticeViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        textView = itemView.findViewById(R.id.tab_title);
        // The listener does nothing, but setting it makes the text view clickable.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * colorId is a resolved color value rather than a resource id, since it goes straight to
     * setTextColor.
     */
    public void setTextViewValue(String text,int colorId) {
        textView.setText(text);
        textView.setTextColor(colorId);
    }

}
