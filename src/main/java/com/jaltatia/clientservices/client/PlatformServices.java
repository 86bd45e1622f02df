/*
 * Platform hooks for alarms, a monotonic clock, wake locks and idle-timer reporting. A handle
 * returned by setAlarm is what cancelAlarm takes and what onAlarmFired reports back together with
 * the caller's token.
 */
package com.jaltatia.clientservices.client;

/**
 * Services provided to core by platform specific implementation. This can not call native.
 *
 */
interface PlatformServices {
    long setAlarm(long delayTime, long alarmToken);

    void cancelAlarm(long alarmHandle);

    long getTime();

    long getWakeLock();

    /**
     * Takes a handle obtained from getWakeLock.
     */
    void releaseWakeLock(long wakeLockHandle);

    /**
     * Sets the wake lock release delay in the platform specific implementation.
     *
     * @param delay
     *            the delay to set
     * @see #releaseWakeLock(long)
     */
    public void setWakeLockReleaseDelay(int delay);

    /**
     * For Idle Timer support. Delta's from milestones in the message processing. Times are in
     * milliseconds. Can all be 0 if no message processed during idle check.
     */
    public void reportDelays(long processMsg, long processForeground, long processBackground,
        long resume);

    void onAlarmFired(long alarmHandle, long alarmToken);
}
