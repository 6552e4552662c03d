/*
 * Supports a countdown: getTimeDelta turns two timestamps into a signed number of seconds, and
 * formatSecond2Day renders such a count.
 */
package so.shanku.yingjia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间工具（秒杀倒计时）
 */
public class DateTools {

    /** 两个 "yyyy/MM/dd HH:mm:ss" 时间相差的秒数：date1 - date2 */
    public static int getTimeDelta(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            // The millisecond difference is truncated to whole seconds. An unparseable string
            // makes the result 0.
            return (int) ((format.parse(date1).getTime() - format.parse(date2).getTime()) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 秒数转成 "天:时:分:秒"，如 90061 得 "1:01:01:01"；已过去的时间得 "0:00:00:00" */
    public static String formatSecond2Day(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format("%d:%02d:%02d:%02d", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60);
    }
}
