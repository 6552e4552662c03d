/*
 * Parses a price string, using 0 when it can't be parsed, and leaves the two-decimal formatting to
 * the library's doubleToString.
 */
package so.shanku.yingjia.utils;

import com.example.mylibrary.view.httputils.StringUtil;

/**
 * 金额工具
 */
public class Util {

    /** 金额保留两位小数，如 "12.3" 得 "12.30"；空或非数字得 "0.00" */
    public static String setPrice(String price) {
        double value = 0;
        try {
            value = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            // 空或非数字按 0 显示
        }
        return StringUtil.doubleToString(value);
    }
}
