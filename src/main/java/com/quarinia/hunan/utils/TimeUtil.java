/*
 * Converts between epoch milliseconds, pattern-formatted date strings and durations, and renders
 * elapsed time as short Chinese labels relative to the current clock. Every formatting method
 * builds its own SimpleDateFormat on each call, so methods share no mutable state, only the
 * constants. Local dates follow the default time zone. getStandardDate, getMessageTime and
 * formatBetweenNowDay each subtract the given instant from the current time and pick a label by
 * size. watchTime reuses convertFormatTimeToTimeMillis to reduce two instants to local midnights
 * before counting days.
 */
package com.quarinia.hunan.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * 86,400,000 fits in an int, so the int product is exact; toDay, isSameDayOfMillis, watchTime
     * and differentDaysByMillisecond divide by it.
     */
    private static final long MILLIS_IN_DAY = 60 * 60 * 24 * 1000;
    private static final int SECONDS_IN_DAY = 60 * 60 * 24;
    private static final long ONE_MINUTE = 60 * 1000;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;
    private static final String ONE_SECOND_AGO = "刚刚";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * A ParseException is swallowed and 0 is returned, so callers cannot tell a failed parse from
     * the epoch itself.
     */
    public static long convertFormatTimeToTimeMillis(String formatTime, String timeFormat) {
        long timeMillis = 0L;
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
        try {
            Date date = dateFormat.parse(formatTime);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    /**
     * Returns 1 when DATE1 is later, -1 when earlier, and 0 when both are the same day or either
     * string fails to parse. Parsing reads only a leading yyyy-MM-dd, so any time of day is
     * ignored.
     */
    public static int compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2后");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2前");
                return -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 秒转换成时分秒
     *
     * @param timeCount 秒
     */
    public static String secondToTime(long timeCount) {
        // For example, 3725 gives hour 1, minute 2, second 5 and "01:02:05", while 125 gives
        // "02:05". Hours are not wrapped at 24.
        long hour = timeCount / 3600;
        long minute = timeCount % 3600 / 60;
        long second = timeCount % 3600 % 60;
        if (hour > 0) {
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        } else {
            return unitFormat(minute) + ":" + unitFormat(second);
        }
    }

    public static String generateTimeHourSecond(long time) {
        // The input is milliseconds truncated to whole seconds, and leftover seconds are not
        // shown. For example, 5,430,000 ms is 5430 s, which gives 1 hour and 30 minutes.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format("%d小时%d分钟", hours, minutes);
        } else {
            return String.format("%d分钟", minutes);
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public static String convertTimeMillisToFormatTime(long timeMillis) {
        // HH is the 24-hour clock in the default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr.format(new Date(timeMillis));
    }

    /**
     * 将时间戳转换为时间
     */
    public static String convertTimeMillis(long timeMillis) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(new Date(timeMillis));
    }

    /**
     * 将时间戳转换为时间
     */
    public static String convertTimeMillisToFormatTimeDay(long timeMillis) {
        // Returns an empty string if formatting throws.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdr.format(new Date(timeMillis));
        } catch (Exception e) {
        }
        return "";
    }

    public static String getNowDay() {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdr.format(new Date());
    }

    /**
     * 将时间戳转换为时间
     */
    public static String formatHourMinute(long timeMillis) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        try {
            return sdr.format(new Date(timeMillis));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 将时间戳转换为时间
     */
    public static String convertTimeMillisToFormatTimeDay1(long timeMillis) {

        SimpleDateFormat sdr = null;
        try {
            // The year is left out only when the instant falls in the current calendar year, as
            // isYear reports.
            if (isYear(timeMillis)) {
                sdr = new SimpleDateFormat("MM月dd日");
            } else {
                sdr = new SimpleDateFormat("yyyy年MM月dd日");
            }
            return sdr.format(new Date(timeMillis));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Compares the four-digit year of the instant with the current year in the local zone. It does
     * not test for a leap year.
     */
    public static boolean isYear(long timeMillis) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy");
        String d = sdr.format(new Date(timeMillis));
        String cd = sdr.format(new Date(System.currentTimeMillis()));
        return d.equals(cd);
    }


    /**
     * 秒转成时分秒
     *
     * @param finish 秒
     * @return 例如：1小时26分6秒
     */
    public static String getTimeLength(long finish) {
        // Each threshold is strictly greater-than. 60 stays "60秒", 61 gives "1分1秒", and 3600 gives
        // "60分0秒". Past 24 hours the seconds are dropped, so 90061 gives minute 1501, then hour
        // 25, then "1天1小时1分".
        long second = finish;
        long minute = 0;
        long hour = 0;
        long day = 0;
        String timer = second + "秒";
        if (second > 60) {
            second = finish % 60;
            minute = finish / 60;
            timer = minute + "分" + second + "秒";
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
                timer = hour + "小时" + minute + "分" + second + "秒";
                if (hour > 24) {
                    day = hour / 24;
                    hour = hour % 24;
                    timer = day + "天" + hour + "小时" + minute + "分";
                }
            }
        }
        return timer;
    }

    public static String getStandardDate(long timeMillis) {
        StringBuffer sb = new StringBuffer();
        // seconds uses integer division, so ceil has no effect on it. minutes and hours round up,
        // and days rounds down. For example, t = 90,000 gives minutes ceil(1.5) = 2 and hours 1,
        // so the label is "2分钟前". t = 30 h gives days 1, so hours 30 ≥ 24 yields "1天前".
        long t = System.currentTimeMillis() - timeMillis;
        long seconds = (long) Math.ceil(t / 1000);
        long minutes = (long) Math.ceil(t / 60 / 1000.f);
        long hours = (long) Math.ceil(t / 60 / 60 / 1000.f);
        long days = (long) Math.floor(t / 24 / 60 / 60 / 1000.F);
        // Each "x - 1 > 0" test means x ≥ 2. A future instant (negative t) or anything under 2
        // seconds falls through to the just-now text.
        if (days - 1 > 0) {
            sb.append(days + "天");
        } else if (hours - 1 > 0) {
            if (hours >= 24) {
                sb.append("1天");
            } else {
                sb.append(hours + "小时");
            }
        } else if (minutes - 1 > 0) {
            if (minutes == 60) {
                sb.append("1小时");
            } else {
                sb.append(minutes + "分钟");
            }
        } else if (seconds - 1 > 0) {
            if (seconds == 60) {
                sb.append("1分钟");
            } else {
                sb.append(seconds + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        // The "ago" suffix goes on every label except the just-now one.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    public static long dealMillis(long millis) {
        String timeStr = String.valueOf(millis);
        // A 10-digit value is taken as seconds and scaled to milliseconds. Every other length is
        // returned unchanged.
        if (timeStr.length() == 10) {// 时间戳为10位
            return millis * 1000;
        } else if (timeStr.length() == 13) {// 为13位

        }
        return millis;
    }

    public static Date toData(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Round-tripping through a seconds-precision string drops the milliseconds. On parse
        // failure, null is returned.
        String sd = sdf.format(millis);
        Date date = null;
        try {
            date = sdf.parse(sd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 是否是同一天
     */
    public static boolean isSameDayOfMillis(final long first, final long second) {
        final long interval = first - second;
        // The span check cheaply rejects instants a full day or more apart. toDay then compares
        // local calendar days.
        return interval < MILLIS_IN_DAY && interval > -MILLIS_IN_DAY && toDay(first) == toDay(second);
    }

    public static long toDay(long millis) {
        // Adds the default zone's offset at that instant, including daylight saving, before
        // dividing. For example, with a +8 h offset, 57,600,000 + 28,800,000 = 86,400,000 gives
        // day 1 rather than 0.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

    public static String getMessageTime(String s) {
        StringBuffer sb = new StringBuffer();
        // A non-numeric string throws NumberFormatException. The arithmetic matches
        // getStandardDate but has no seconds tier. More than 7 days gives a fixed "longer ago"
        // label, and 24 h or more with days below 2 gives "yesterday".
        long timeMillis = Long.parseLong(s);
        long t = System.currentTimeMillis() - timeMillis;
        long seconds = (long) Math.ceil(t / 1000);
        long minutes = (long) Math.ceil(t / 60 / 1000.f);
        long hours = (long) Math.ceil(t / 60 / 60 / 1000.f);
        long days = (long) Math.floor(t / 24 / 60 / 60 / 1000.F);
        if (days - 1 > 0) {
            if (days > 7) {
                sb.append("更久");
            } else {
                sb.append(days + "天");
            }
        } else if (hours - 1 > 0) {
            if (hours >= 24) {
                sb.append("昨天");
            } else {
                sb.append(hours + "小时");
            }
        } else if (minutes - 1 > 0) {
            if (minutes == 60) {
                sb.append("1小时");
            } else {
                sb.append(minutes + "分钟");
            }
        } else {
            sb.append("刚刚");
        }
        // The just-now, yesterday and longer-ago labels are complete words, so they take no
        // suffix.
        if (!sb.toString().equals("刚刚") && !sb.toString().equals("昨天") && !sb.toString().equals("更久")) {
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * 获取指定日期前后若干天的时间
     *
     * @param date 指定日期
     * @param num  二十天前则为-20，二十天后则为20
     * @return 指定日期num天前或后的时间
     */
    public static String beforeOrAfterNumberDay(Date date, int num) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // Calendar.add carries overflow into the month and year and keeps the local wall-clock
        // time.
        ca.add(Calendar.DAY_OF_YEAR, num);
        Date resultDate = ca.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(resultDate);
    }

    /**
     * 根据当前时间与指定时间的时间差，进行格式化
     *
     * @param date 指定时间
     * @return 例如:刚刚,**分钟前,**小时前,**天前,yyyy-MM-dd HH:mm
     */
    public static String formatBetweenNowDay(long date) {
        // 获取当前时间
        long now = new Date().getTime();
        // 计算当前时间与指定时间的差
        long diff = now - date;
        // 分钟
        long minutes = (1000L * 60L);
        // 小时
        long hours = (minutes * 60L);
        // 天
        long days = (hours * 24L);
        // 如果时间差小于1分钟
        if (diff < minutes) {
            // A future instant gives a negative diff and also lands here.
            return "刚刚";
            // 如果时间差大于等于1分钟，小于45分钟
        } else if (diff < minutes * 45) {
            long m = toMinutes(diff);
            // Minutes are floored, so 90 s gives 1.
            return (m > 0L ? m : 1L) + ONE_MINUTE_AGO;
            // 如果时间差大于等于45分钟，小于1天
        } else if (diff < days) {
            long h = toHours(diff);
            // From 45 up to 59 minutes toHours gives 0, and the guard turns that into 1, so 50
            // minutes reads "1小时前".
            return (h > 0L ? h : 1L) + ONE_HOUR_AGO;
            // 如果时间差大于等于1天，小于30天
        } else if (diff < days * 30) {
            long d = toDays(diff);
            // Days are floored, so 36 h gives 1.
            return (d > 0L ? d : 1L) + ONE_DAY_AGO;
            // 如果时间差大于等于30天
        } else {
            // At 30 days or more, an absolute local timestamp replaces the relative label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(new Date(date));

        }
    }

    /**
     * 转换为秒
     */
    private static long toSeconds(long date) {
        // Each converter floors by integer division, and negative spans truncate toward zero.
        return date / 1000L;
    }

    /**
     * 转换为分钟
     */
    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    /**
     * 转换为小时
     */
    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    /**
     * 转换为天
     */
    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * 转换为月
     */
    private static long toMonths(long date) {
        // A month here is a fixed block of 30 days.
        return toDays(date) / 30L;
    }

    /**
     * 转换为年
     */
    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }

    /**
     * 相比存在第几天(观影时间）
     *
     * @param timestamp 时间戳
     */
    public static long watchTime(String timestamp) {
        // The "yyyyMMdd" strings are read back as local midnights and their distance is counted
        // in days, rounded so a daylight-saving hour does not matter; Jan 31 to Feb 1 gives 1.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // The string is epoch milliseconds, and a non-numeric one throws NumberFormatException. A
        // timestamp on a later day than today gives a negative count.
        Date date = new Date(Long.parseLong(timestamp));
        Date now = new Date(System.currentTimeMillis());
        // 格式化数据
        String d = dateFormat.format(date);
        String nd = dateFormat.format(now);
        long l = convertFormatTimeToTimeMillis(d, "yyyyMMdd");
        long n = convertFormatTimeToTimeMillis(nd, "yyyyMMdd");
        return Math.round((n - l) / (double) MILLIS_IN_DAY);
    }

    /**
     * Pads 0 to 9 to two digits, so 7 gives "07". Negatives and values of 10 or more are
     * unchanged, so 123 stays "123".
     */
    private static String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Counts signed whole 24-hour spans, truncated toward zero, not calendar days. 47 h gives 1
     * and -47 h gives -1.
     */
    public static int differentDaysByMillisecond(long date1, long date2) {
        //作差，得到两个时间的毫秒差
        long deltaTime = date2 - date1;
        //毫秒差除以一天的毫秒值即为天数
        return (int) (deltaTime / MILLIS_IN_DAY);
    }

}
