/*
 * Renders MoodListBean entries in a RecyclerView with two row layouts chosen by each entry's type.
 * getItemViewType returns the bean's type, onCreateViewHolder maps type 1 to the mood row and any
 * other value to the note row, and onBindViewHolder fills whichever holder was created. A mood row
 * either shows an icon and a label or, for an entry whose mood is "ad", hosts a banner ad. The
 * banner's close button sets the app-wide App.isDialogBannerClose flag, which later binds check
 * before loading the banner again.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.List;

public class MoodListDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * The list reference is stored as given, and getItemCount, getItemViewType and
     * onBindViewHolder all read it directly.
     */
    private List<MoodListBean> list;

    public MoodListDialogAdapter(Context con, List<MoodListBean> list) {
        this.context = con;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("1904", "viewType: " + viewType);
        // Type 1 gets the mood/banner row; every other value, including 0 or a negative number,
        // gets the note row.
        if (viewType == 1) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_list_dialog, parent, false));
        } else {
            return new NoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_list_dialog_note, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // On item rows, getMood must not be null, because equals is called on it below.
        MoodListBean bean = list.get(position);
        if (holder instanceof ItemHolder) {
            ItemHolder viewHolder = (ItemHolder) holder;
            // The listener is set again on every bind, so a recycled holder's close button always
            // hides its own views. It also sets the shared flag that stops banner loads in every
            // later bind.
            viewHolder.iv_banner_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.isDialogBannerClose = true;
                    ((ItemHolder) holder).iv_banner_close.setVisibility(View.GONE);
                    ((ItemHolder) holder).banner_container.setVisibility(View.GONE);
                }
            });
            // An "ad" entry hosts the banner instead of a mood item
            if (bean.getMood().equals("ad")) {
                // The mood content is hidden, and the close button stays hidden until the ad
                // callback reports the banner as shown.
                viewHolder.banner_container.setVisibility(View.VISIBLE);
                viewHolder.iv_banner_close.setVisibility(View.GONE);
                viewHolder.rl_item_symptoms.setVisibility(View.GONE);
                // The banner is requested only when all four checks pass: no stored isPro flag,
                // isShowAd true, isDayPro false and the close flag unset. Otherwise the container
                // stays visible, but nothing is loaded into it here.
                if (!PreferenceUtil.getBoolean("isPro", false) && CommonUtil.isShowAd() && !CommonUtil.isDayPro() && !App.isDialogBannerClose) {
                    // The context is cast to Activity, so ad rows need the adapter to be built
                    // with an Activity context.
                    BFYAdMethod.showBannerAd((Activity) context, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), viewHolder.banner_container, new BannerAdCallback() {
                        @Override
                        public void onShow() {
                            // The close button appears only once a banner is actually shown.
                            if (((ItemHolder) holder).iv_banner_close != null) {
                                ((ItemHolder) holder).iv_banner_close.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onHide() {

                        }
                    });
                }
            } else {
                // All three visibilities are reset, because a recycled holder may have shown a
                // banner in an earlier bind.
                viewHolder.banner_container.setVisibility(View.GONE);
                viewHolder.rl_item_symptoms.setVisibility(View.VISIBLE);
                viewHolder.iv_banner_close.setVisibility(View.GONE);
                // getImageSrc is used as a drawable resource id.
                viewHolder.iv_add_symptoms_flow.setImageResource(list.get(position).getImageSrc());
                // On a "zh" locale a mood missing from enTozhMap shows its stored name.
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    if (AppConstant.enTozhMap.containsKey(list.get(position).getMood())) {
                        viewHolder.tv_add_symptoms_flow.setText(AppConstant.enTozhMap.get(list.get(position).getMood()));
                    } else {
                        viewHolder.tv_add_symptoms_flow.setText(list.get(position).getMood());
                    }
                } else {
                    viewHolder.tv_add_symptoms_flow.setText(list.get(position).getMood());
                }
            }
        } else {
            // A note row shows the entry's mood string as its text.
            NoteHolder viewHolder = (NoteHolder) holder;
            viewHolder.et_record_notes.setText(list.get(position).getMood());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type decides both the layout and the holder class that onBindViewHolder
        // receives.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One layout carries both the mood content and the banner slot, and visibility switches
     * between them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_item_symptoms;
        public FrameLayout banner_container;
        private ImageView iv_banner_close;
        public ImageView iv_add_symptoms_flow;
        public TextView tv_add_symptoms_flow;

        public ItemHolder(View itemView) {
            super(itemView);
            rl_item_symptoms = itemView.findViewById(R.id.rl_item_symptoms);
            banner_container = itemView.findViewById(R.id.banner_container);


            iv_add_symptoms_flow = itemView.findViewById(R.id.iv_add_symptoms_flow);
            tv_add_symptoms_flow = itemView.findViewById(R.id.tv_add_symptoms_flow);
            iv_banner_close = itemView.findViewById(R.id.iv_banner_close);
        }
    }

    /**
     * Wraps the single text view of the note layout.
     */
    public class NoteHolder extends RecyclerView.ViewHolder {

        public TextView et_record_notes;

        public NoteHolder(View itemView) {
            super(itemView);

            et_record_notes = itemView.findViewById(R.id.et_record_notes);
        }
    }
}
