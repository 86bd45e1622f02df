/*
 * Converts date and time strings between the app's display formats. Slash or dash dates become
 * Chinese year-month-day text, dashes become slashes, timestamps lose their seconds or gain
 * Chinese units, and a millisecond count becomes minutes and seconds. Each method is static and
 * independent of the others. The SimpleDateFormat-based methods return the input unchanged when
 * parsing fails.
 */
package com.elveza.crmapp.util;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String formatChineseDate(String date) {
        if (date != null && date.length() != 0) {
            String[] strs;
            StringBuilder temp;
            String day;
            // Slash dates without a "T" are split into three parts and joined with 年, 月 and 日 as
            // they stand, so leading zeros are kept: "YYYY/05/07" gives "YYYY年05月07日".
            if (!date.contains("T") && date.contains("/")) {
                strs = date.split("/");
                temp = new StringBuilder();
                temp.append(strs[0]).append("年").append(strs[1]).append("月");
                temp.append(strs[2]).append("日");
                date = temp.toString();
            } else {
                try {
                    // Any other text is treated as a dash date, optionally followed by "T" and a
                    // time. Only the date part is used, and a month or day below 10 loses its
                    // leading zero: "YYYY-05-07T08:00" gives "YYYY年5月7日".
                    strs = date.split("T");
                    strs = strs[0].split("-");
                    temp = new StringBuilder();
                    day = Integer.parseInt(strs[1]) < 10 ? strs[1].substring(1) : strs[1];
                    temp.append(strs[0]).append("年").append(day).append("月");
                    day = Integer.parseInt(strs[2]) < 10 ? strs[2].substring(1) : strs[2];
                    temp.append(day).append("日");
                    date = temp.toString();
                } catch (IndexOutOfBoundsException e) {
                    Logger.e(e.getMessage());
                    date = "";
                }
            }
        } else {
            date = "";
        }

        return date;
    }

    public static String toSlashDate(String date) {
        return date.length() == 0 ? "" : date.replace("-", "/");
    }

    public static String toChineseDateTime(String dateTimeStr) {
        if (TextUtils.isEmpty(dateTimeStr)) {
            return "";
        } else {
            // The input must be in the slash form with hours and minutes; the output pattern is
            // swapped in only after a successful parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d HH:mm");

            try {
                Date date = sdf.parse(dateTimeStr);
                sdf = new SimpleDateFormat("yyyy年M月d日 HH:mm");
                return sdf.format(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                return dateTimeStr;
            }
        }
    }

    public static String formatDateMinutes(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        } else {
            // Seconds are required in the input and dropped in the output; text that does not
            // parse is returned unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            try {
                Date sysDate = sdf.parse(date);
                sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                return sdf.format(sysDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                return date;
            }
        }
    }


    public static String formatDuration(long duration) {

        // The count is read as an offset from the epoch, so only its minute and second fields
        // show. In a time zone with a whole-hour offset, 125000 ms gives "02分05秒", and any whole
        // hours in the duration are dropped.
        Date date = new Date(duration);
        SimpleDateFormat df = new SimpleDateFormat("mm分ss秒");
        return df.format(date);
    }
}
