/*
 * Gives every instance of this TextView one shared typeface loaded from the app's assets, and
 * exposes that same typeface to other code through a static getter. The first constructor or
 * getter call loads the file, and later calls reuse the cached object.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {
    /**
     * Shared by all instances and the static getter; it stays null until the first load.
     */
    private static Typeface typeface;

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeface(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public CustomFontTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BEBAS___.ttf");
        }
        setTypeface(typeface);
    }

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BEBAS___.ttf");
        }
        return typeface;
    }
}
