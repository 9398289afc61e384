package com.melnelin.qcf.mjhz.listener;

/**
 * Clicks on the home cards and their mood lists.
 */
public interface OnRecyclerViewClick {

    /**
     * Carries no argument, so the implementer cannot tell which card was tapped.
     */
    void setOnRecyclerViewClick();

    /**
     * A locked card was tapped; receives the card's date.
     */
    void setOnLockClickListener(String position);

    /**
     * Tap on the add entry; no position is passed.
     */
    void setOnAddClick();
}
