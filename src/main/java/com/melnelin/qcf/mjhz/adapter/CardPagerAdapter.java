/*
 * Builds one page per CardItem for a ViewPager, each showing a day's cycle phase, its title, a
 * lock overlay, and either mood icons or an add button. addCardItem appends the item to mData and
 * a null slot to mViews, so the two lists stay index-aligned. instantiateItem inflates and binds a
 * page, then stores its CardView in that slot; destroyItem removes the page and nulls the slot
 * again. bind reads the item together with the isPro and lockDay preferences and CommonUtil
 * results, and forwards taps to the OnRecyclerViewClick callback. A layout listener on each bound
 * page writes the add button's screen location into the shared positions array, which callers read
 * through getPositions.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.listener.CardAdapter;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Kept the same length as mData. A slot holds the page's CardView only while that page is
     * instantiated, and is null before and after.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Stays 0 until the first page is instantiated. It is then copied from that card's elevation,
     * and every later page reuses it.
     */
    private float mBaseElevation;
    /**
     * Read only by getItemPosition; callers update it through setCurrentPosition.
     */
    private int mCurrentPosition = 0;
    private Context mContext;
    private OnRecyclerViewClick mOnRecyclerViewClick;
    /**
     * Holds the screen x and y of an add button, written by the global layout listener in bind.
     * Every page writes into this same array, so it holds whatever the last qualifying layout pass
     * produced.
     */
    int[] positions = new int[2];

    /**
     * Returns the field itself rather than a copy, so later layout passes change what a caller
     * already holds. Both values stay 0 until a card whose gap count is 0 has been laid out.
     */
    public int[] getPositions() {
        return positions;
    }

    /**
     * The context is used later to look up colours and strings in bind. The listener receives the
     * add, lock and mood-row taps from every page.
     */
    public CardPagerAdapter(Context context,OnRecyclerViewClick onRecyclerViewClick) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        mData.clear();
        mViews.clear();
        mContext = context;
        mOnRecyclerViewClick = onRecyclerViewClick;
    }

    /**
     * The null placeholder gives instantiateItem a slot to fill with mViews.set. Without it that
     * call would throw IndexOutOfBoundsException for this position.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    /**
     * Returns the backing list itself. Adding items through it would skip the matching mViews slot
     * that addCardItem creates.
     */
    public List<CardItem> getCardDatas(){
        return mData;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Returns null for a position whose page has not been instantiated yet or has already been
     * destroyed.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the inflated root view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The layout is inflated with attachToRoot false, so the next line must add it to the
        // container explicitly before it is returned.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);

        container.addView(view);
        final CardItem item = mData.get(position);
        bind(item, view);
        CardView cardView = view.findViewById(R.id.cardView);

        // Captured only once, while it is still 0. For example, a card elevation of 4px gives a
        // maximum of 32px at the next step. If the layout's elevation is itself 0, this check runs
        // again on every page.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        Log.e("1904", "position: " + position);

        // The maximum is set to eight times the base, so CardView reserves shadow room for
        // elevations up to that value.
        cardView.setMaxCardElevation(mBaseElevation * 8.0F);
        // Records the card for getCardViewAt and tags it with its adapter position.
        mViews.set(position, cardView);
        mViews.get(position).setTag(position);


        return view;
    }

    /**
     * Affects only the POSITION_NONE check in getItemPosition.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    /**
     * The page object is the root view from instantiateItem, but mViews holds CardViews. Unless
     * the root is itself the card, indexOf returns -1, so the method falls through to
     * POSITION_UNCHANGED unless mCurrentPosition is -1. The cast of the tag to Integer throws if
     * the view has no tag.
     */
    @Override
    public int getItemPosition(Object object) {
        View v = (View) object;
        int tag = (Integer) v.getTag();
        int result = mViews.indexOf(object);
        // The result > 0 test leaves index 0 out. For example, a view found at index 2 but tagged
        // 1 is retagged 2, and 2 is returned.
        if (result > 0 && result != tag) {
            v.setTag(result);
            return result;
        }

        // POSITION_NONE makes the ViewPager destroy this page and instantiate it again, which runs
        // bind afresh.
        if (result == mCurrentPosition) {
            return POSITION_NONE;
        }

        return POSITION_UNCHANGED;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nulling the slot keeps getCardViewAt from handing out a card that is no longer in the
        // container.
        container.removeView((View) object);
        mViews.set(position, null);
    }

    /**
     * Branches on cycle number: 0 is period, 1 is ovulation, and any other value is the normal
     * phase. Each branch sets colours, badge, title, top image, the lock overlay, and the record
     * area. The preferences are read on each call, so a change only shows once the page is
     * rebound.
     */
    private void bind(final CardItem item, View view) {
        TextView tv_days = view.findViewById(R.id.tv_days);
        TextView tv_adapter_title_day = view.findViewById(R.id.tv_adapter_title_day);
        TextView tv_percent_sign = view.findViewById(R.id.tv_percent_sign);
        TextView contentTextView = view.findViewById(R.id.contentTextView);
        Button btn_adapter_cycle = view.findViewById(R.id.btn_adapter_cycle);
        ImageView iv_adapter_top = view.findViewById(R.id.iv_adapter_top);
        RelativeLayout rl_adapter_add = view.findViewById(R.id.rl_adapter_add);
        final ImageView iv_adapter_add = view.findViewById(R.id.iv_adapter_add);
        ImageView iv_adapter_no_record = view.findViewById(R.id.iv_adapter_no_record);

        ImageView iv_first = view.findViewById(R.id.iv_first);
        ImageView iv_second = view.findViewById(R.id.iv_second);
        ImageView iv_third = view.findViewById(R.id.iv_third);
        ConstraintLayout ll_adapter_days = view.findViewById(R.id.ll_adapter_days);
        LinearLayout li_lock_adapter = view.findViewById(R.id.ll_lock_adapter);
        ImageView iv_adapter_lock = view.findViewById(R.id.iv_adapter_lock);
        LinearLayout rl_recycler = view.findViewById(R.id.rl_recycler);

        // The int is concatenated with an empty string so that setText takes a CharSequence
        // instead of treating the number as a string resource ID.
        tv_days.setText("" + item.getPregnancy());

        // The callback receives no date or position, so the receiver has to work out which day was
        // tapped.
        iv_adapter_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("1909", "iv_adapter_add: " + iv_adapter_add.getBottom());

                mOnRecyclerViewClick.setOnAddClick();
            }
        });



        // Passes the card's own date, so the receiver knows which day the lock belongs to.
        li_lock_adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclerViewClick.setOnLockClickListener(item.getDate());
            }
        });

        // This listener is added on every bind and runs on every layout pass until the page leaves
        // the window. Each card dated with a gap count of 0 overwrites the shared positions array.
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (CommonUtil.getGapCount(item.getDate()) == 0) {
                    iv_adapter_add.getLocationOnScreen(positions);
                    Log.e("1909", "positions1: " + positions[0]);
                    Log.e("1909", "positions2: " + positions[1]);
                }
            }
        };
        // Registered on the add icon's tree observer, so it fires on every layout of that window.
        iv_adapter_add.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Detaching the icon unregisters the listener, so pages that are destroyed stop writing
        // into positions.
        iv_adapter_add.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });

        // Tapping the mood row calls the same callback method that MoodListAdapter items call.
        rl_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRecyclerViewClick.setOnRecyclerViewClick();
            }
        });

        // Period phase: red text, period badge, and a day title built in code rather than taken
        // from resources.
        if (item.getCycleNum() == 0) {

            tv_days.setTextColor(mContext.getResources().getColor(R.color.home_text_red));
            tv_percent_sign.setTextColor(mContext.getResources().getColor(R.color.home_text_red));
            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
            btn_adapter_cycle.setText(mContext.getResources().getString(R.string.adapter_period));
            // Only a zh locale gets the Chinese title; every other language falls back to English.
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_adapter_title_day.setText("姨妈期第" + item.getDays() + "天");

            } else {
                tv_adapter_title_day.setText("Period day " + item.getDays());

            }
            iv_adapter_top.setImageResource(R.mipmap.icon_home_card);


            // A card is unlocked when the user is pro, when ads are not shown, or when the date
            // appears in the lockDay string. That check is a plain substring match on the stored
            // string. Otherwise the lock layout replaces the day count.
            if (!PreferenceUtil.getBoolean("isPro",false)){
                if (CommonUtil.isShowAd()) {
                    if (PreferenceUtil.getString("lockDay","").contains(item.getDate())) {
                        li_lock_adapter.setVisibility(View.GONE);
                        ll_adapter_days.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.VISIBLE);
                    } else {
                        li_lock_adapter.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE, so the content text still takes up its space
                        // under the lock overlay.
                        contentTextView.setVisibility(View.INVISIBLE);
                        iv_adapter_lock.setImageResource(R.mipmap.icon_period_lock);
                        ll_adapter_days.setVisibility(View.GONE);
                    }
                } else {
                    li_lock_adapter.setVisibility(View.GONE);
                    ll_adapter_days.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                }
            }else {
                li_lock_adapter.setVisibility(View.GONE);
                ll_adapter_days.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.VISIBLE);
            }

            // A negative gap count shows the no-record image instead of any add or mood area.
            if (CommonUtil.getGapCount(item.getDate()) < 0) {
                rl_adapter_add.setVisibility(View.GONE);
                iv_adapter_no_record.setVisibility(View.VISIBLE);
            } else {
                // A null or empty mood list falls through to the add button.
                if (item.getMoodListBeans() != null && item.getMoodListBeans().size() != 0) {
                    rl_adapter_add.setVisibility(View.GONE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.VISIBLE);
                    // Only the first three moods are shown. Hidden icons are never made visible
                    // again, which is safe only because each page view is freshly inflated.
                    if (item.getMoodListBeans().size() == 1) {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setVisibility(View.GONE);
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 2) {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() >= 3) {
                        iv_third.setImageResource(item.getMoodListBeans().get(2).getImageSrc());
                        iv_second.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    }

                } else {
                    // The add icon is period-specific; the other branches set their own icon here.
                    rl_adapter_add.setVisibility(View.VISIBLE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.GONE);
                    iv_adapter_add.setImageResource(R.mipmap.icon_add_period);
                }
            }
        } else if (item.getCycleNum() == 1) {
            tv_days.setTextColor(mContext.getResources().getColor(R.color.home_text_ovulation));
            tv_percent_sign.setTextColor(mContext.getResources().getColor(R.color.home_text_ovulation));
            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
            btn_adapter_cycle.setText(mContext.getResources().getString(R.string.adapter_ovulation));
            iv_adapter_top.setImageResource(R.mipmap.icon_top_ovulation);
            // Only pregnancy values 83 to 87 inclusive can get the fixed ovulation-date title, and
            // only when the card is unlocked. For example, a pro user at 85 gets the resource
            // string. A locked card at 85, or any card at 82, gets "Ovulation day N".
            if (item.getPregnancy() >= 83 && item.getPregnancy() <= 87) {
                if (!PreferenceUtil.getBoolean("isPro",false)) {
                    if (CommonUtil.isShowAd()){
                        if (PreferenceUtil.getString("lockDay","").contains(item.getDate())) {
                            tv_adapter_title_day.setText(mContext.getResources().getString(R.string.adapter_ovulation_date));
                        }else {
                            if ("zh".equals(CommonUtil.localeLanguage())) {
                                tv_adapter_title_day.setText("排卵期第" + item.getDays() + "天");

                            } else {
                                tv_adapter_title_day.setText("Ovulation day " + item.getDays());

                            }
                        }
                    }else {
                        tv_adapter_title_day.setText(mContext.getResources().getString(R.string.adapter_ovulation_date));
                    }
                } else {
                    tv_adapter_title_day.setText(mContext.getResources().getString(R.string.adapter_ovulation_date));
                }
            } else {
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    tv_adapter_title_day.setText("排卵期第" + item.getDays() + "天");

                } else {
                    tv_adapter_title_day.setText("Ovulation day " + item.getDays());

                }
            }

            // Same unlock rule as the period branch, but showing the ovulation lock icon.
            if (!PreferenceUtil.getBoolean("isPro",false)){
                if (CommonUtil.isShowAd()) {
                    if (PreferenceUtil.getString("lockDay","").contains(item.getDate())) {
                        li_lock_adapter.setVisibility(View.GONE);
                        ll_adapter_days.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.VISIBLE);
                    } else {
                        li_lock_adapter.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.INVISIBLE);
                        iv_adapter_lock.setImageResource(R.mipmap.icon_ovulation_lock);
                        ll_adapter_days.setVisibility(View.GONE);
                    }
                } else {
                    li_lock_adapter.setVisibility(View.GONE);
                    ll_adapter_days.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                }
            }else {
                li_lock_adapter.setVisibility(View.GONE);
                ll_adapter_days.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.VISIBLE);
            }

            // Same record-area rule as the period branch: a negative gap count hides the add
            // button, otherwise the moods or the add icon are shown.
            if (CommonUtil.getGapCount(item.getDate()) < 0) {
                rl_adapter_add.setVisibility(View.GONE);
                iv_adapter_no_record.setVisibility(View.VISIBLE);
            } else {
                if (item.getMoodListBeans() != null && item.getMoodListBeans().size() != 0) {
                    rl_adapter_add.setVisibility(View.GONE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.VISIBLE);
                    if (item.getMoodListBeans().size() == 1) {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setVisibility(View.GONE);
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 2) {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() >= 3) {
                        iv_third.setImageResource(item.getMoodListBeans().get(2).getImageSrc());
                        iv_second.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    }


                } else {
                    rl_adapter_add.setVisibility(View.VISIBLE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.GONE);
                    iv_adapter_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                }
            }
        } else {
            tv_days.setTextColor(mContext.getResources().getColor(R.color.logs_normal));
            tv_percent_sign.setTextColor(mContext.getResources().getColor(R.color.logs_normal));
            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_normal);
            btn_adapter_cycle.setText(mContext.getResources().getString(R.string.adapter_normal));
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_adapter_title_day.setText("安全期第" + item.getDays() + "天");

            } else {
                tv_adapter_title_day.setText("Normal day " + item.getDays());

            }
            // Same unlock rule again, with the normal-phase lock icon.
            if (!PreferenceUtil.getBoolean("isPro",false)){
                if (CommonUtil.isShowAd()) {
                    if (PreferenceUtil.getString("lockDay","").contains(item.getDate())) {
                        li_lock_adapter.setVisibility(View.GONE);
                        ll_adapter_days.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.VISIBLE);
                    } else {
                        li_lock_adapter.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.INVISIBLE);
                        iv_adapter_lock.setImageResource(R.mipmap.icon_normal_lock);
                        ll_adapter_days.setVisibility(View.GONE);
                    }

                } else {
                    li_lock_adapter.setVisibility(View.GONE);
                    ll_adapter_days.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                }
            }else {
                li_lock_adapter.setVisibility(View.GONE);
                ll_adapter_days.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.VISIBLE);
            }

            iv_adapter_top.setImageResource(R.mipmap.icon_top_normal);

            // Same record-area rule, with a normal-phase add icon.
            if (CommonUtil.getGapCount(item.getDate()) < 0) {
                rl_adapter_add.setVisibility(View.GONE);
                iv_adapter_no_record.setVisibility(View.VISIBLE);
            } else {
                if (item.getMoodListBeans() != null && item.getMoodListBeans().size() != 0) {
                    rl_adapter_add.setVisibility(View.GONE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.VISIBLE);
                    if (item.getMoodListBeans().size() == 1) {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setVisibility(View.GONE);
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 2) {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() >= 3) {
                        iv_third.setImageResource(item.getMoodListBeans().get(2).getImageSrc());
                        iv_second.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        iv_first.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    }

                } else {
                    rl_adapter_add.setVisibility(View.VISIBLE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.GONE);
                    iv_adapter_add.setImageResource(R.mipmap.btn_record_normal);
                }
            }
        }

    }

    /**
     * 开始动画
     */
    public void startAnimation(ImageView view) {
        AnimatorSet enter2 = new AnimatorSet();
        ObjectAnimator enter_na2 = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        ObjectAnimator enter_na3 = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        enter2.setDuration(500);
        enter2.setInterpolator(new DecelerateInterpolator());
        enter2.play(enter_na2).with(enter_na3);
        enter2.start();
        AlphaAnimation animation1 = new AlphaAnimation(0f, 1f);
        animation1.setDuration(500);
        view.setAnimation(animation1);
    }

}
