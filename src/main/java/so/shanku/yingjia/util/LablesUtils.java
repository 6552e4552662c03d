/*
 * Holds integer ID constants as public, non-final statics, and several share a value, such as
 * MAX_MORE and DISCOVERY_MAX_VALUE.
 */
package so.shanku.yingjia.util;

/**
 * 记录常量工具类
 */
public class LablesUtils {
    //整数资源ID
    public static int MAX_VALUE=2131230721;
    public static int MIN_VALUE=2131230720;

    public static int MAX_MORE=2131230722;
    public static int DISCOVERY_MAX_VALUE=2131230722;
    public static int DISCOVERY_MIN_VALUE=2131230721;
    public static int DISCOVERY_MIN_VALUE1=2131230720;


}
