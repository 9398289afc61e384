/*
 * Pages ProBean entries in a ViewPager, one layout_pro_vp view per page holding a Glide-loaded
 * image, a title and a content text. Each page view is added to the container and returned as its
 * own key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.ProBean;

import java.util.ArrayList;
import java.util.List;

public class ProAdapter extends PagerAdapter {

    private Context mContext;
    private List<ProBean> list = new ArrayList<>();

    private LayoutInflater inflater = null;

    public ProAdapter(List<ProBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        inflater = LayoutInflater.from(this.mContext);
    }

    public class ViewHolder {
        private ImageView iv_pro_item;
        private TextView tv_item_title;
        private TextView tv_item_content;
    }

    @Override
    public int getCount() {
        // The count is read from the list live and is updated only through notifyDataSetChanged.
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated with no parent, so addView below is what attaches the page.
        View view = inflater.inflate(R.layout.layout_pro_vp, null);

        ImageView iv_pro_item = view.findViewById(R.id.iv_pro_item);
        TextView tv_item_title = view.findViewById(R.id.tv_pro_item_title);
        TextView tv_item_content = view.findViewById(R.id.tv_pro_item_content);
        // No sentinel value is checked here: every page asks Glide to load getSrc.
        Glide.with(mContext).load(list.get(position).getSrc()).into(iv_pro_item);
        tv_item_title.setText(list.get(position).getTitle());
        tv_item_content.setText(list.get(position).getContent());

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
