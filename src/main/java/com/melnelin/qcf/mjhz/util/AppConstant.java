/*
 * Holds app-wide constants and mutable shared state in public static fields. These are the server
 * domain, storage paths derived at class load, ad image resources and reminder texts, plus lists,
 * maps and flags that any class can change directly, with no synchronization.
 */
package com.melnelin.qcf.mjhz.util;

import android.os.Environment;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConstant {
    //网络请求域名
    public static final String Service_DOMAIN = "https://api.service.example/";//我们的服务服务器

    //网络缓存的文件路径
    private static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "expresscarpooling";

    /**
     * All storage paths are computed once when the class loads, from the external storage
     * directory at that moment. NET_DATA_PATH, for example, is that directory plus
     * /expresscarpooling/net_cache.
     */
    public static final String NET_DATA_PATH = SDCARD_PATH + File.separator + "net_cache";
    //图片存储的基础路径
    public static final String IMAGESAVE = SDCARD_PATH + File.separator + "image";
    //图片存储的基础路径
    public static final String IMAGESAVE2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/service";
    //apk安装包下载目录
    public static final String UPDATE_FILE_PATH = SDCARD_PATH + File.separator + "update" + File.separator + "apk";

    //后台控制 APP 的 ID
    public static final String CP_ID = "C1189";

    public static final String PUSHMSG = "pushmsg";             //当前推送消息

    //经期 月经

    public static List<String> dates = new ArrayList<>();
    /**
     * These lists and the maps below start empty and are public and mutable.
     */
    public static List<String> datesOfOvulation = new ArrayList<>();
    public static List<SymptomBean> symptomBeans = new ArrayList<>();

    /**
     * When external storage is not mounted, this falls back to /mnt/sdcard, so SAVE_REAL_PATH
     * becomes /mnt/sdcard/Pictures/.
     */
    public static final String SAVE_PIC_PATH =
            Environment.getExternalStorageState().equalsIgnoreCase(
                    Environment.MEDIA_MOUNTED) ? Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    : "/mnt/sdcard";
    public static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/Pictures/";

    //日历点击记录
    public static String logLastDate = "";
    public static int logCycleLenght = 0;

    public static Map<String, String> zhToenMap = new HashMap<>();
    public static Map<String, String> enTozhMap = new HashMap<>();

    public static boolean isAdShow=true;

    public static boolean isReview=false;

    public static int cycleStatus=0;

    public static int[] COMICS={R.mipmap.icon_ad_one,R.mipmap.icon_ad_two
    ,R.mipmap.icon_ad_three,R.mipmap.icon_ad_four,R.mipmap.icon_ad_five};

    /**
     * reminderZh and reminderEn each hold five entries in matching order, so one index picks the
     * same reminder in either language.
     */
    public static String[] reminderZh={"今晚受孕率很高，值得一试哦！","今天的怀孕成功率很高，要加油哦！"
    ,"今晚受孕率高，要加油噢！","今日有好孕，不要偷懒哦！","今晚有好孕，不要错过哦！"};

    public static String[] reminderEn={"The conception rate is very high tonight, it is worth a try!","Today's pregnancy has a high success rate, so come on!"
    ,"Too high pregnancy rate tonight, you have to add fuel!","Have a good pregnancy today, don't be lazy!","Have a good pregnancy tonight, don't miss it!"};
}
