package com.melnelin.qcf.mjhz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnelin.qcf.mjhz.application.App;

/**
 * The app's own key store. Static, with no Context parameter: it uses the SharedPreferences of
 * the App instance. The framework caches the SharedPreferences per file, so the frequent reads
 * (calendar views read it while drawing) stay cheap.
 */
public class PreferenceUtil {

    private static final String NAME = "mjhz_preference";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply() writes to disk in the background, but the getters see the new value at once.
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * Each key holds one type. Reading a key stored as another type throws ClassCastException.
     */
    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
