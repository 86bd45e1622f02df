/*
 * Formats strings for display: amounts become grouped two-decimal text, and a name is masked so
 * that only its first character shows.
 */
package com.elveza.crmapp.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <p>Description  : 金额格式化工具类.</p>
 */

public class DataFormatUtil {
    /**
     * @param value
     * @param def String 如果你想要在为空的时候默认给一个值  写入
     *             <p>
     *             经常需要保存两位小数，而且一般金额类型会分割为三位
     *             <p>
     *             <br/>设置小数
     *             格式一：(,###,##0.00)转换后:56,566.00 (,###,###.00)转换后:56,566.00
     *             格式二：(,###,##0.0#)转换后:56,566.0 (,###,###.0#)转换后:56,566.0
     *             格式三：(,###,##0.##)转换后:56,566  (,###,###.##)转换后:56,566
     *             .00保存两位小数
     *             分割三位
     * @return
     */
    public static String formatMoney(String value, String def) {
        // Empty, null or "null" input (in any case, with surrounding spaces) returns def
        // unchanged; any other value must parse as a BigDecimal as is, so untrimmed or non-numeric
        // text throws NumberFormatException.
        if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim())) {
            BigDecimal number = new BigDecimal(value);
            // Groups by threes and always shows two decimals, so "1234.5" becomes "1,234.50".
            DecimalFormat money = new DecimalFormat(",###,##0.00");//格式化设置
            def = money.format(number);
        }

        return def;
    }

    /**
     *  客户姓名处理
     * @param value realname
     * @return
     */
    public static String realNameToStar(String value) {
        // Null or empty input gives "". Otherwise a run of stars as long as the name is built, and
        // the first star is replaced by the first character, so "Alice" becomes "A****".
        String dest = "";
        if (!TextUtils.isEmpty(value)) {
            int len = value.length();
            String starStr = "";
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    starStr = starStr + "*";
                }
                dest = starStr.replaceFirst("\\*", value.substring(0, 1));
            }
        }
        return dest;
    }

}
