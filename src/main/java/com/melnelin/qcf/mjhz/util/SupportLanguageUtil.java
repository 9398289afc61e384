package com.melnelin.qcf.mjhz.util;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Maps the language codes of LanguageConstants to locales.
 */
public class SupportLanguageUtil {

    /**
     * A code that is not supported falls back to the system preferred locale.
     */
    public static Locale getSupportLanguage(String language) {
        // A switch on a null String throws NullPointerException, hence the check.
        if (language != null) {
            switch (language) {
                case LanguageConstants.ENGLISH:
                    return Locale.ENGLISH;
                case LanguageConstants.TRADITIONAL_CHINESE:
                    return Locale.TRADITIONAL_CHINESE;
                case LanguageConstants.SIMPLIFIED_CHINESE:
                    return Locale.SIMPLIFIED_CHINESE;
                case LanguageConstants.GERMAN:
                    // GERMANY, FRANCE, JAPAN and ITALY carry a country, while ENGLISH has none.
                    return Locale.GERMANY;
                case LanguageConstants.FRANCE:
                    return Locale.FRANCE;
                case LanguageConstants.JAPAN:
                    return Locale.JAPAN;
                case LanguageConstants.ITALIAN:
                    return Locale.ITALY;
            }
        }
        return getSystemPreferredLanguage();
    }

    /**
     * The system's first locale, whatever locale the app's own resources were given.
     */
    public static Locale getSystemPreferredLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem() ignores any locale set on the app's own resources, and get(0)
            // is the user's first choice.
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }
}
