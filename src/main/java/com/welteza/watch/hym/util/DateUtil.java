/*
 * Date helpers that format or parse with SimpleDateFormat in the device's default time zone. Each
 * call builds a new formatter, since SimpleDateFormat instances are not thread-safe.
 */
package com.welteza.watch.hym.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 现在 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTOSecond() {
        return new SimpleDateFormat(SECOND).format(new Date());
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间相差的整分钟数（later - earlier）；解析失败给 0
     */
    public static long getMinInterval(String later, String earlier) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(SECOND);
            // Whole minutes, truncated toward zero: 10:05:59 minus 10:00:30 is 329 s, giving 5,
            // and reversed arguments give -5.
            return (sdf.parse(later).getTime() - sdf.parse(earlier).getTime()) / 60000L;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 时间戳（秒）转 yyyy-MM-dd HH:mm
     */
    public static String timestamp2Date(String timestamp) {
        // Seconds are scaled to milliseconds; a non-numeric or null value throws rather than
        // returning a default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(timestamp.trim()) * 1000L));
    }
}
