/*
 * Stand-in for org.webrtc.Logging of the patched WebRTC build the voice chat was made with
 * (no registry serves that build): writes to the Android log.
 */
package org.webrtc;

import android.util.Log;

public class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
