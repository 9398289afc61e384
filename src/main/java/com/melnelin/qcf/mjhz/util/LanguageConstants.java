/*
 * Holds the short language codes the app uses as string keys: English, simplified and traditional
 * Chinese, German, French, Japanese and Italian.
 */
package com.melnelin.qcf.mjhz.util;

public class LanguageConstants {


    public static final String ENGLISH = "en";//英文
    public static final String TRADITIONAL_CHINESE = "zh-hant";//繁体中文

    public static final String SIMPLIFIED_CHINESE = "zh";//简体中文
    public static final String GERMAN = "de";//德文
    public static final String FRANCE = "fr";//法文
    public static final String JAPAN = "ja";//日文
    public static final String ITALIAN = "it";//意文


}
