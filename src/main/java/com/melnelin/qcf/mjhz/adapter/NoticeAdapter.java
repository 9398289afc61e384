/*
 * Pages CameraSkillBean entries in a ViewPager, one item_notice view per page. instantiateItem
 * inflates and fills a page, adds it to the container and returns the view itself as the page key.
 * isViewFromObject then matches that key by identity, and destroyItem removes the same view.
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
import com.melnelin.qcf.mjhz.bean.CameraSkillBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends PagerAdapter {

    private Context mContext;
    private List<CameraSkillBean> list = new ArrayList<>();

    private LayoutInflater inflater = null;

    public NoticeAdapter(List<CameraSkillBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        // The inflater is built once from the constructor's context and reused for every page.
        inflater = LayoutInflater.from(this.mContext);
    }

    public class ViewHolder {
        private TextView tv_item_title;
        private TextView tv_item_content;
        private ImageView iv_item_first;
        private ImageView iv_item_second;
    }

    @Override
    public int getCount() {
        // The count is read from the list live, so a changed list needs notifyDataSetChanged
        // before the pager sees it.
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent, so its root's layout parameters are not
        // resolved against the container. The page joins the pager only through addView below.
        View view = inflater.inflate(R.layout.item_notice, null);

        ImageView iv_item_first = view.findViewById(R.id.iv_item_first);
        TextView tv_item_title = view.findViewById(R.id.tv_item_title);
        TextView tv_item_content = view.findViewById(R.id.tv_item_content);
        // -1 means the page has no picture
        if (-1 != list.get(position).getFirstPhoto()) {
            // Glide loads the photo value into the first image view asynchronously.
            Glide.with(mContext).load(list.get(position).getFirstPhoto()).into(iv_item_first);
        }
        tv_item_title.setText(list.get(position).getTitle());
        tv_item_content.setText(list.get(position).getContent());

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }


}
