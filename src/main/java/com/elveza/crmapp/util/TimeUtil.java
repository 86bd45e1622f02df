/*
 * Converts date and time strings between dash, slash and Chinese year-month-day forms, and formats
 * the current time. The parsing helpers use SimpleDateFormat with the default locale and time zone
 * on both sides, so no time-zone shift is applied.
 */
package com.elveza.crmapp.util;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间与日期转换
 */
public class TimeUtil {
    /**
     * @param str
     * @return 2017-07-03 转换为 2017年7月3日
     */
    public static String getDateNYR(String str) {
        String result = "";
        if (str != null && str.length() != 0) {
            // The slash path keeps the parts as they are, so "2017/07/03" gives "2017年07月03日".
            // Fewer than three parts throws here, because only the dash path catches the
            // exception.
            if (!str.contains("T") && str.contains("/")) {
                String[] temp = str.split("/");
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append(temp[0]).append("年").append(temp[1]).append("月").append(temp[2]).append("日");
                result = strBuilder.toString();
            } else {
                try {
                    // Splits on "T" or a space and keeps the date. For "2017-07-03T08:00",
                    // parseInt strips the leading zeros and the result is "2017年7月3日". Missing
                    // parts leave "" through the catch, but non-numeric parts throw
                    // NumberFormatException.
                    String[] temp = str.split("[T ]")[0].split("-");
                    StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append(temp[0]).append("年")
                            .append(Integer.parseInt(temp[1]))
                            .append("月")
                            .append(Integer.parseInt(temp[2]))
                            .append("日");
                    result = strBuilder.toString();
                } catch (IndexOutOfBoundsException e) {
                    Logger.e(e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * @param str
     * @return 2017-07-12 转为 2017/07/12
     */
    public static String getDateNYRE(String str) {
        String result = "";
        // Null input throws NullPointerException here.
        if (str.length() == 0) {
            return result;
        } else if (str.contains("T")) {
            String[] temp = str.split("T");
            result = temp[0].replace("-", "/");
        } else if (str.contains("/") && str.contains(" ")) {
            String[] temp = str.split(" ");
            result = temp[0];
        } else {
            result = str.replace("-", "/");
        }

        return result;
    }

    /**
     * @param str
     * @return 2017-09-04 17:45:08 转为 2017/09/04 17:45:08
     */
    public static String getTime(String str) {
        String result = "";
        if (str.length() == 0) {
            return result;
        } else {
            // Replaces every dash, so time text containing other dashes changes too.
            result = str.replace("-", "/");
        }

        return result;
    }

    /**
     * @param utcTime
     * @return yyyy/M/d HH:mm 转为 yyyy年M月d日 HH:mm，解析失败时原样返回
     */
    public static String getDateTime(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) return "";
        String result = utcTime;

        // Parsing starts at the beginning and ignores trailing text, so "2017/10/26 18:05:30"
        // still gives "2017年10月26日 18:05". Text that does not start in this pattern is returned
        // unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d HH:mm");

        try {
            Date gpsUTCDate = sdf.parse(utcTime);

            SimpleDateFormat localFormater = new SimpleDateFormat("yyyy年M月d日 HH:mm");

            result = localFormater.format(gpsUTCDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * @return 当前系统时间
     */
    public static String getNYR() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Uses the device's default time zone and zero-padded fields.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 去掉时间中的秒，解析失败时原样返回
     *
     * @param utcTime
     * @return 2017/10/26 18:00:00 转为 2017/10/26 18:00
     */
    public static String utc2Local(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) return "";
        String result = utcTime;
        // Both formats share the default time zone, so the clock value is unchanged and only the
        // seconds are dropped: "2017/10/26 18:00:00" gives "2017/10/26 18:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date gpsUTCDate = sdf.parse(utcTime);
            SimpleDateFormat localFormater = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            result = localFormater.format(gpsUTCDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


}
