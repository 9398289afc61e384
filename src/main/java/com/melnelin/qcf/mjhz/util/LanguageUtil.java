/*
 * Points a Context's resources at a locale resolved through SupportLanguageUtil, so strings load
 * in that language. attachBaseContext picks the path by API level: from N on it returns a new
 * context built from the changed configuration, and below N it changes the given context's
 * resources in place through applyLanguage.
 */
package com.melnelin.qcf.mjhz.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    /**
     * From N on this only sets the locale on the configuration object held by the resources, while
     * below N it also calls updateConfiguration. The language string is passed on unchanged, even
     * when it is empty.
     */
    @SuppressLint("AppBundleLocaleChanges")
    public static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = SupportLanguageUtil.getSupportLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // A null or empty language (TextUtils.isEmpty covers both) falls back to the system
        // preferred language instead of a lookup.
        configuration.setLocale(TextUtils.isEmpty(language)
            ? SupportLanguageUtil.getSystemPreferredLanguage()
            : SupportLanguageUtil.getSupportLanguage(language));
        // The given context is left as it was, so the caller must use the returned context, for
        // example as an activity's base context.
        return context.createConfigurationContext(configuration);
    }

}
