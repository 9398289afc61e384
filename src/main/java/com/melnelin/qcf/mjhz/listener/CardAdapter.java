package com.melnelin.qcf.mjhz.listener;

import androidx.cardview.widget.CardView;

/**
 * What ShadowTransformer needs from a pager of cards.
 */
public interface CardAdapter {

    /**
     * The card elevation every page shares.
     */
    float getBaseElevation();

    /**
     * May return null when the page at position has not been created.
     */
    CardView getCardViewAt(int position);

    /**
     * Valid positions for getCardViewAt run from 0 to this minus one.
     */
    int getCount();
}
