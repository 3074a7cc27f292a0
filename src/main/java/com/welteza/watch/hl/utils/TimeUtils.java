package com.welteza.watch.hl.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间工具。Server timestamps are epoch seconds, as numeric strings.
 */
public class TimeUtils {
    private static final String DAY = "yyyy-MM-dd";

    /**
     * 时间戳转字符串；空时间戳给 ""
     */
    public static String getStrTime(String timestamp, String format) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(timestamp.trim()) * 1000L));
    }

    /**
     * 字符串转时间戳（秒）；解析失败给 0
     */
    public static long getTime(String date, String format) {
        Date d = paraseStringToDate(date, format);
        return d == null ? 0 : d.getTime() / 1000L;
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getCurrent() {
        return new SimpleDateFormat(DAY).format(new Date());
    }

    /**
     * 所在周的第一天（周一）
     */
    public static String getStartWeek(String date) {
        Calendar c = calendar(date);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat(DAY).format(c.getTime());
    }

    /**
     * date 加 days 天
     */
    public static String getDelayTime(String date, int days) {
        Calendar c = calendar(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY).format(c.getTime());
    }

    public static Date paraseStringToDate(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 该日期所在月的每一天，从 1 号起
     */
    public static List<String> getAllDaysMonthByDate(Date date, String format) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            c.set(Calendar.DAY_OF_MONTH, i);
            list.add(sdf.format(c.getTime()));
        }
        return list;
    }

    private static Calendar calendar(String date) {
        Calendar c = Calendar.getInstance();
        Date d = paraseStringToDate(date, DAY);
        if (d != null) {
            c.setTime(d);
        }
        return c;
    }
}
