package com.jaltatia.clientservices.base;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake for a short while so that data arriving on a connection gets processed.
 */
public class CpuWakeLock {

    private static final long HOLD_TIME_MS = 3000;
    private static PowerManager.WakeLock sWakeLock;

    public static synchronized void acquireWakeLock() {
        if (sWakeLock == null) {
            Context context = App.getContext();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "JaltatiaClientServices:CpuWakeLock");
            sWakeLock.setReferenceCounted(false);
        }
        sWakeLock.acquire(HOLD_TIME_MS);
    }
}
