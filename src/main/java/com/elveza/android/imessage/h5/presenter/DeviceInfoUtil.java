/*
 * Reads two device facts through a Context: the screen size as a string with the shorter side
 * first, and a carrier label looked up from the SIM operator code. When that code is empty, could
 * not be read or is not in the list, the lookup falls back to the "other" label.
 */
package com.elveza.android.imessage.h5.presenter;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

class DeviceInfoUtil {

    public static String getScreenResolution(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The smaller dimension always comes first, so a 1080x1920 screen gives "1080*1920" in
        // both portrait and landscape.
        String Resolution = dm.widthPixels < dm.heightPixels ? String.valueOf(dm.widthPixels) + "*" + String.valueOf(dm.heightPixels)
                : String.valueOf(dm.heightPixels) + "*" + String.valueOf(dm.widthPixels);

        return Resolution;
    }


    private static String getSimOperator2(Context con) {
        String operator = "";
        // Any exception from the telephony lookup is swallowed and the empty string is returned,
        // which getCarrierName treats as an unknown carrier.
        try {
            TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
            operator = tm.getSimOperator();//SIM卡运营商代码（MCC+MNC）
        } catch (Exception e) {
        }
        return operator;
    }

    /**
     * 获得用户运营商
     */
    public static String getCarrierName(Context con) {
        String IMSI = getSimOperator2(con);
        if (!TextUtils.isEmpty(IMSI)) {
            if (IMSI.equals("46000") || IMSI.equals("46002")) {
                return "\u4E2D\u56FD\u79FB\u52A8"; // 中国移动
            } else if (IMSI.equals("46001")) {
                return "\u4E2D\u56FD\u8054\u901A"; // 中国联通
            } else if (IMSI.equals("46003")) {
                return "\u4E2D\u56FD\u7535\u4FE1"; // 中国电信
            }
        }
        return "\u5176\u4ED6"; //其他
    }


}
