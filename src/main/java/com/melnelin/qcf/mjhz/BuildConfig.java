package com.melnelin.qcf.mjhz;

public final class BuildConfig {

    /**
     * 详情请看当前软件的包名
     */
    public static final String APPLICATION_ID = "com.h39.z2ugb.ga4";

    /**
     * 编译的当前类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 是否开启调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 渠道
     */
    public static final String FLAVOR = "oppo";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 8;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "2.10603.0";

    public static final String app_icon = "@mipmap/ic_launcher";

    public static final String app_round_icon = "@mipmap/ic_launcher_round";

    public static final String appid = "YOUR_APP_ID"; //百分易应用id

    public static final String secretkey = "YOUR_SECRET_KEY";// 百分易秘钥

    /**
     * bugly 所需的 key
     */
    public static final String bugly_key = "YOUR_BUGLY_KEY";

    public static final String MTA = "YOUR_MTA_KEY";

    public static final String ttid = "YOUR_TT_APP_ID"; //头条id

    public static final String ttname = "备孕cn-B3：备孕专家Pro-华为_android";

    public static final String ttsplashid = "YOUR_TT_SPLASH_ID";

    public static final String ttrewardid = "YOUR_TT_REWARD_ID";

    public static final String ttnativeid = "YOUR_TT_NATIVE_ID";//原生信息流

    public static final String ttnannerid = "YOUR_TT_BANNER_ID";//banner

    /**
     * 依赖版本
     */
    public static final String[] relyVersion = {
            "    implementation fileTree(include: ['*.jar','*.aar'], dir: 'libs')",
            "    implementation 'androidx.appcompat:appcompat:1.0.0-beta01'",
            "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",
            "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
            "    implementation 'com.google.android.material:material:1.2.1'",
            "    implementation 'com.squareup.retrofit2:retrofit:2.1.0'",
            "    implementation 'com.squareup.retrofit2:converter-gson:2.1.0'",
            "    implementation 'com.squareup.retrofit2:adapter-rxjava2:2.3.0'",
            "    implementation 'com.squareup.okhttp3:logging-interceptor:3.6.0'",
            "    implementation 'io.reactivex.rxjava2:rxjava:2.1.6'",
            "    implementation 'io.reactivex.rxjava2:rxandroid:2.0.1'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'androidx.cardview:cardview:1.0.0'",
            "    implementation 'com.scwang.smartrefresh:SmartRefreshLayout:1.0.3'",
            "    implementation 'com.scwang.smartrefresh:SmartRefreshHeader:1.0.3'",
            "    implementation 'com.jakewharton:butterknife:10.1.0'",
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
            "    implementation 'org.litepal.android:core:1.6.0'",
            "    implementation 'com.trello:rxlifecycle-components:0.6.1'",
            "    implementation 'com.gyf.barlibrary:barlibrary:2.3.0'",
            "    implementation 'com.zhihu.android:matisse:0.5.2-beta2'",
            "    implementation 'com.scwang.wave:MultiWaveHeader:1.0.0-alpha-1'",
            "    implementation 'com.sothree.slidinguppanel:library:3.4.0'",
            "    implementation 'me.imid.swipebacklayout.lib:library:1.1.0'",
            "    implementation 'com.github.zcweng:switch-button:0.0.3@aar'",
            "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:2.8.6'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiPay_cn:2.0.3'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:2.9.7'",
            "    implementation project(':calendarview')",
            "    implementation 'androidx.multidex:multidex:2.0.0'",
            "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",
            "    implementation 'com.tencent.bugly:crashreport:3.4.4'",
            "    implementation 'com.tencent.bugly:nativecrashreport:3.9.2'",
            "    implementation 'com.zyp.cardview:cardview:1.0.1'",
            "    implementation 'com.ms:Banner-androidx:2.3.17'",
            "    implementation 'com.umeng.umsdk:common:9.3.8' // (必选)版本号",
            "    implementation 'com.umeng.umsdk:asms:1.2.2' // asms包依赖(必选)",
            "//    implementation 'com.umeng.umsdk:crash:0.0.5'",
            "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
            "    implementation 'com.ifadai:particlesmasher:1.0.1'",
            "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",
            "        if (line.contains('implementation')) {",
    };

}
