package com.melnelin.qcf.mjhz.toolbox.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ViewUtils {

    /**
     * Inflates an item layout with the parent's layout params but without attaching it, as a
     * RecyclerView item view must be.
     */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        // Passing parent supplies its layout params; attaching here would give the view a parent,
        // which RecyclerView rejects.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
