/*
 * Fades, and optionally enlarges, CardViews in a ViewPager as the user swipes. The constructor
 * registers the object as a page-change listener on the pager. Each onPageScrolled call then
 * fetches cards by position from the CardAdapter and sets their alpha and scale from the scroll
 * offset. enableScaling sets the flag that onPageScrolled checks and adjusts the current card at
 * once, while the transform and the other page callbacks do nothing.
 */
package com.melnelin.qcf.mjhz.widget;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.listener.CardAdapter;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private boolean mScalingEnabled;
    private float mLastOffset;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    /**
     * Acts only when the flag changes, animating the current card to 1.1x or back to 1x, at full
     * alpha as the scroll logic leaves the focused card; repeat calls with the same value do
     * nothing.
     */
    public void enableScaling(boolean enable){
        if (mScalingEnabled && !enable){
            //shrink main card
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null){
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
                currentCard.setAlpha(1.0f);
            }
        }else if (!mScalingEnabled && enable){
            //grow main card
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null){
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
                currentCard.setAlpha(1.0f);
            }
        }

        // Stored after the branches, which compare against the previous value.
        mScalingEnabled = enable;
    }

    @Override
    public void onPageSelected(int position){

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

        mAdapter.getBaseElevation();
        // Example: pos 1 at offset 0.25 gives card 1 alpha 0.9 and scale 1.075, card 2 alpha 0.7
        // and scale 1.025, and card 3 alpha 0.9. Alpha stays within 0.6 to 1 and scale within 1 to
        // 1.1.
        int nextPosition = pos + 1;
        int nextNextPosition = pos + 2;

        // Avoid crash on overscroll
        if (nextPosition > mAdapter.getCount() - 1
                || pos > mAdapter.getCount() - 1) {
            // Returns on the last page, so no card is touched. For example, with 3 cards pos 2 has
            // no card 3.
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(pos);
        if (currentCard != null) {
            if (mScalingEnabled) {
                setScale(currentCard, (float) ((1 - positionOffset) * 0.1 + 1));
            }
            currentCard.setAlpha((float) ((1 - positionOffset) * 0.4 + 0.6));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                setScale(nextCard, (float) (positionOffset * 0.1 + 1));
            }
            nextCard.setAlpha((float) (positionOffset * 0.4 + 0.6));
        }

        // The card two ahead is faded only when it exists; with 3 cards this holds only for pos 0.
        if (nextNextPosition <= mAdapter.getCount() - 1
                && pos <= mAdapter.getCount() - 1) {
            CardView nextnextCard = mAdapter.getCardViewAt(nextNextPosition);
            if (nextnextCard != null) {
                nextnextCard.setAlpha((float) (1 - positionOffset * 0.4));
            }
            mLastOffset = positionOffset;
        }
    }

    private void setScale(CardView scalingCard, float scale) {
        scalingCard.setScaleX(scale);
        scalingCard.setScaleY(scale);
    }

    @Override
    public void transformPage(View page, float position) {

    }
}
