/*
 * Checks that UrlActivity, started with no extras, loads the address kept under myUrl in the
 * library's PreferenceUtil. It searches the ll_web subtree for the WebView, whose last loaded URL
 * Robolectric's shadow records, and checks that the screen stays open.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlActivityTest {

    /**
     * Collects depth-first, parent before children, so the list holds every view under the root,
     * the root included.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void loadsTheStoredAddress() {
        // ToolFragment stores the address, then starts the screen without extras.
        String url = "https://www.gerensuodeshui.cn/";
        // This PreferenceUtil is the library's, not the app's, and must be initialised before put.
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        PreferenceUtil.put("myUrl", url);
        UrlActivity activity = Robolectric.buildActivity(UrlActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        List<View> views = new ArrayList<>();
        collect(activity.findViewById(R.id.ll_web), views);
        WebView webView = null;
        for (View v : views) {
            // If there are several WebViews, the last one found is checked.
            if (v instanceof WebView) {
                webView = (WebView) v;
            }
        }
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }
}
