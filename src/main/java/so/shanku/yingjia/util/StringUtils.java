/*
 * Formats a timestamp string relative to the current time for display.
 */
package so.shanku.yingjia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 文字工具
 */
public class StringUtils {

    /**
     * 把 "yyyy-MM-dd HH:mm:ss"（或用 / 分隔）的时间转成友好的说法：刚刚、x分钟前、x小时前、昨天、前天、x天前，
     * 更早的显示日期；无法解析的原样返回
     */
    public static String friendlyTime(String timeStr) {
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr.replace('/', '-'));
        } catch (ParseException e) {
            return timeStr;
        }
        // A future time gives a negative count and falls under "刚刚".
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // A time since today's midnight shows whole hours: at 10:30, a time of 08:00 is 150
        // minutes ago, which gives "2小时前".
        if (!time.before(today.getTime())) {
            return minutes / 60 + "小时前";
        }
        // Counts whole days from the time up to today's midnight, plus one: 23:00 yesterday gives
        // 0 + 1, "昨天"; 23:00 three days ago gives 2 + 1, "3天前".
        long days = (today.getTimeInMillis() - time.getTime()) / 86400000 + 1;
        if (days == 1) {
            return "昨天";
        }
        if (days == 2) {
            return "前天";
        }
        if (days <= 10) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
