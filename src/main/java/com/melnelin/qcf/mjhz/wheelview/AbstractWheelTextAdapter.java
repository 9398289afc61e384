package com.melnelin.qcf.mjhz.wheelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The base of MyStatusActivity's CalendarTextAdapter. The app only declares fields of that adapter
 * and never creates one, so this carries just what the subclass overrides and calls.
 */
public abstract class AbstractWheelTextAdapter {

    private final ArrayList<View> arrayList = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int maxsize, int minsize) {
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public ArrayList<View> getTestViews() {
        // Returns the same list on every call. Nothing in this class adds to it, so it stays empty
        // unless a caller fills it.
        return arrayList;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Returns the recycled view as given, or null when there is none.
        return cachedView;
    }
}
