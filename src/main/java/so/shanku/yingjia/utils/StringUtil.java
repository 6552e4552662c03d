/*
 * Compile-time constants, so they are inlined into every class that uses them, and changing a
 * value means rebuilding those classes too.
 */
package so.shanku.yingjia.utils;

/**
 * 第三方平台的 app key（微信、新浪微博、QQ），填入各平台申请到的值
 */
public class StringUtil {
    /** 微信 */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /** 新浪微博 */
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    /** QQ */
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    public static final String TENCENT_APP_KEY = "YOUR_TENCENT_APP_KEY";
}
