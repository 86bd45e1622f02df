/*
 * Formats a call length given in seconds for display.
 */
package com.elveza.android.imessage.voicecall.utils;

import java.util.Locale;

public class VoiceCallUtils {

    /**
     * 通话时长的显示文字
     *
     * @param during 秒
     * @return mm:ss, 超过一小时 h:mm:ss
     */
    public static String getDuringStr(int during) {
        // Example: 3725 seconds gives hour 1, minute 2 and second 5, shown as 1:02:05, while 125
        // gives 02:05. Locale.US keeps the digits ASCII.
        int hour = during / 3600;
        int minute = during % 3600 / 60;
        int second = during % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
