/*
 * Holds build-time switches and shared constants for the app. These cover the logging,
 * test-server, analytics and crash-report flags, the retry limit, primary and backup base
 * addresses, storage folder paths, a request header, and keys for heart-rate and home-page
 * figures. Every field is a static final constant except token, which is process-wide state that
 * any code can read or overwrite.
 */
package com.alsalor.misio.basic;

public class AppConfig {
    /*是否输出log*/
    public static final boolean ENABLE_LOGGING = true;

    /*打包的时候是否打包测试服务器*/
    public static final boolean ENABLE_TEST_SERVER = false;

    /*是否启用友盟数据统计功能*/
    public static final boolean ENABLE_ANALYTICS = false;

    /*是否启用崩溃服务，用来上传崩溃信息，这里默认关闭*/
    public static final boolean ENABLE_CRASH_REPORT = false;

    public static final int MAX_RETRY_COUNT = 5;


    public static final String WEB_BASE_URL = "https://www.app.example/";

    public static final String API_BASE_URL = "https://api.app.example/";

    public static final String WEB_BASE_URL_BACKUP = "https://www.app.example/";

    public static final String API_BASE_URL_BACKUP = "https://api.app.example/";

    /**
     * app Dir
     */
    public static final String APP_DIR =  ".misio/";

    /**
     * Folder names end in a slash so they can be joined by plain concatenation; for example
     * PIC_DIR is ".misio/" + "Pic/" = ".misio/Pic/", while THEME_DIR is not prefixed with APP_DIR.
     */
    public static final String THEME_DIR = "themes/";

    /**
     * 图片存储文件夹
     */
    public static final String PIC_DIR = APP_DIR + "Pic/";

    /**
     * 临时SD卡缓存路径
     */
    public static final String TEMP_DIR = APP_DIR + "Temp/";

    /**
     * app下载，安装缓存目录
     */
    public static final String APP_NAME = "misio";
    /**
     * Bare file name with no folder part.
     */
    public static final String APK_FILE_NAME = "MonsterPub.apk";


    /**
     * ENCRYPT_HEADER_VALUE holds the header name, a colon and a value, a complete header line
     * rather than only the value part.
     */
    public static final String ENCRYPT_HEADER_NAME = "Alsalor-App-Encrypt";
    public static final String ENCRYPT_HEADER_VALUE = "Alsalor-App-Encrypt:1";


    public static final String ISSUE_URL = "https://www.app.example/issue";

    public static final String SHOP_URL = "http://wap.koudaitong.com/v2/feature/mn9yef61";

    public static final String PLATFORM = "android";

    public static final String CHANNEL_TYPE = "2";


    /**
     * The only non-final field, shared by every class that reads or assigns it.
     */
    public static String token = "";

    /**
     * Kept as one comma-separated string rather than an array, so readers must split it
     * themselves.
     */
    public static final String VALID_TYPES = "0,1,2";// 怪兽状态 细分 未验证 验证中 验证失败
    /*发布页面下发和上传心率数据的临时key*/
    public static final String HEART_AVERAGE_SCORE_KEY = "heart_average_score";
    public static final String AVERAGE_TIGHTNESS_KEY = "h_average_tightness";
    public static final String AVERAGE_DURATION_KEY = "h_average_duration";
    public static final String AVERAGE_TEMPERATURE_KEY = "h_average_temperature";

    /*主页面 获取的详情收藏 点赞 转发*/
    public static final String ACTIVE_USERS_KEY = "active_users";
    public static final String TOTAL_FAVOURS_KEY = "total_favours";

    public static final String ARTICLE_LIST_TIME_KEY = "article_list_time";

}
