package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * One page of the "more apps" banner: an image loaded from the picture URL.
 */
public class MoreAppViewHolder implements BannerViewHolder<String> {

    /**
     * A new ImageView per page; CENTER_CROP fills the whole page and crops the picture's overflow
     * instead of letterboxing it.
     */
    @Override
    public View createView(Context context, int position, String data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(data).into(imageView);
        return imageView;
    }
}
