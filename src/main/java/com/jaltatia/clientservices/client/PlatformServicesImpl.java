/*
 * Implements the platform hooks on Android. Each setAlarm registers its own broadcast receiver and
 * an AlarmManager wakeup alarm, keyed by a fresh handle. When the broadcast arrives, onAlarmFired
 * acquires the shared partial wake lock, passes the token and a wake handle to native code, then
 * removes the alarm's bookkeeping; cancelAlarm removes the same bookkeeping ahead of time. Every
 * getWakeLock acquires the one WakeLock, and every releaseWakeLock posts one delayed release.
 */
package com.jaltatia.clientservices.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of PlatformServices to be super class used by Android
 * applications.
 *
 */
class PlatformServicesImpl implements PlatformServices {

	private static final String ALARM_ACTION_NAME_BASE = "JaltatiaClientServices.PLATFORM_SERVICES_ALARM-";

	private static final boolean DEBUG_WAKE = false;

	private static final String TAG = "PlatformServicesImpl";

	protected Context mAppContext = null;
	/**
	 * Last alarm handle issued; setAlarm increments it first, so handles start at 1.
	 */
	protected long mAlarmHandle = 0;
	/**
	 * Pending intent for each live alarm handle, kept so cancelAlarm can pass the same intent to
	 * AlarmManager.cancel.
	 */
	protected Map<Long, PendingIntent> mAlarms = new HashMap<Long, PendingIntent>();

	// Map of alarm handle to PlatformServicesBroadcastReceiver. An entry is put
	// in this map on call to setAlarm and removed from the map in
	// onAlarmFired() or cancelAlarm().
	protected Map<Long, PlatformServicesBroadcastReceiver> mBroadcastReceivers = new HashMap<Long, PlatformServicesBroadcastReceiver>();
	/**
	 * Last wake handle issued; it counts calls and is not tied to a specific acquire.
	 */
	protected long mWakeLockHandle = 0;
	/**
	 * Single partial wake lock shared by all handles. Android wake locks are reference counted by
	 * default, so each acquire needs its own release.
	 */
	protected PowerManager.WakeLock mWakeLock = null;
	/**
	 * Default delay in milliseconds before a requested release runs.
	 */
	protected static final int DEFAULT_WAKE_LOCK_RELEASE_DELAY = 50;
	protected int mWakeLockReleaseDelay = DEFAULT_WAKE_LOCK_RELEASE_DELAY;
	/**
	 * Created in the constructor, so delayed releases run on that thread's looper, and the
	 * constructing thread must have one.
	 */
	protected Handler mHandler = null;

	/**
	 * Constructor for PlatformServicesImpl.
	 *
	 * @param context
	 *            the application context to use (required).
	 */
	public PlatformServicesImpl(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		mAppContext = context;
		mHandler = new Handler();
	}

	/**
	 * Get current device time.
	 *
	 * @return Current time in milliseconds.
	 */
	@Override
	public long getTime() {
		// Uses elapsed realtime, the same clock setAlarm schedules against, so alarm deadlines and
		// getTime values are comparable.
		return SystemClock.elapsedRealtime();
	}

	protected synchronized PendingIntent removeAlarm(long alarmHandle) {
		return mAlarms.remove(alarmHandle);
	}

	protected synchronized void removeReceiver(long alarmHandle) {
		PlatformServicesBroadcastReceiver prevReceiver = mBroadcastReceivers.remove(alarmHandle);
		// The receiver is unregistered only if it is still in the map, so a second removal for the
		// same handle does nothing.
		if (null != prevReceiver) {
		    // release our reference to this receiver by unregistering from context
		    mAppContext.unregisterReceiver(prevReceiver);
		}
	}

	@Override
	public void onAlarmFired(long alarmHandle, long alarmToken) {
		// Handle 0 is what the receiver reads when the extra is missing, and no alarm is ever
		// given that handle, so such broadcasts are ignored.
		if (alarmHandle != 0) {
			// alarm fired: call back into native with a freshly acquired wake lock
			long wakeHandle = getWakeLock();
			// The wake lock is acquired before the native callback so the device stays awake
			// through it; the callback gets that wake handle along with the token.
			alarmExpiryCallback(alarmToken, wakeHandle);
			// Bookkeeping is removed after the callback, and removeReceiver also unregisters the
			// receiver from the context.
			removeAlarm(alarmHandle);
			removeReceiver(alarmHandle);
		}
	}

	/**
	 * Cancel a previously set alarm by its handle
	 *
	 * @param alarmHandle
	 *            the handle to cancel.
	 */
	@Override
	public synchronized void cancelAlarm(long alarmHandle) {
		// An unknown or already fired handle yields no intent, so only the receiver cleanup runs,
		// and it then finds nothing to remove.
		PendingIntent alarmIntent = removeAlarm(alarmHandle);
		if (alarmIntent != null) {
			AlarmManager mgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
			mgr.cancel(alarmIntent);
		}
		removeReceiver(alarmHandle);
	}

	/**
	 * Set an alarm to fire in a specified amount of time into the future. The
	 * caller should clear this alarm using cancelAlarm() if the alarm may not
	 * fire.
	 *
	 * @param delayTime
	 *            the amount of time from now to fire, in milliseconds.
	 * @param alarmToken
	 *            the token that uniquely identifies the alarm to us. Will be
	 *            passed back to onAlarmFired later.
	 * @return returns a handle to the alarm being used.
	 */
	@Override
	public synchronized long setAlarm(long delayTime, long alarmToken) {
		AlarmManager alarmManager = (AlarmManager) mAppContext
				.getSystemService(Context.ALARM_SERVICE);

		// Get the next unique handle
		++mAlarmHandle;
		// Skipping 0 keeps it free as the no-alarm value that onAlarmFired checks; the counter
		// reaches 0 only when it wraps around.
		if (mAlarmHandle == 0) {
			// Never return 0 as a valid alarm handle
			++mAlarmHandle;
		}
		long alarmHandle = mAlarmHandle;
		// Example: handle 7 gives an action made of the package name, a dot,
		// ALARM_ACTION_NAME_BASE and 7. The per-handle action keeps each PendingIntent distinct
		// even though all use request code 0, so FLAG_UPDATE_CURRENT only refreshes extras of the
		// same alarm.
		String alarmActionName = mAppContext.getPackageName() + "." + ALARM_ACTION_NAME_BASE
				+ String.valueOf(alarmHandle);

		Intent intent = new Intent(alarmActionName);
		IntentFilter intentFilter = new IntentFilter(alarmActionName);
		// Set up a unique alarm handler for the caller
		PlatformServicesBroadcastReceiver alarmHandler = new PlatformServicesBroadcastReceiver();
		mBroadcastReceivers.put(alarmHandle, alarmHandler);

		// The receiver is registered before the alarm is set, and it stays registered until the
		// alarm fires or is cancelled.
		mAppContext.registerReceiver(alarmHandler, intentFilter);
		// Use one intent and modify the extras alarm "specific" information per
		// alarm request
		intent.putExtra("alarmHandle", mAlarmHandle);
		intent.putExtra("alarmToken", alarmToken);
		PendingIntent sender = PendingIntent.getBroadcast(mAppContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Make a note of the alarm "specific" intent to allow us to cancel it a
		// later time.
		mAlarms.put(alarmHandle, sender);
		// delayTime is added to the current elapsed realtime, and ELAPSED_REALTIME_WAKEUP wakes
		// the device to deliver the broadcast.
		long timeout = SystemClock.elapsedRealtime() + delayTime;
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout, sender);

		return alarmHandle;
	}

	/**
	 * Releases the wake lock after the configured release delay, using the
	 * handler of the thread that created this object.
	 *
	 * @param wakeHandle
	 *            handle to the wake lock
	 */
	@Override
	public synchronized void releaseWakeLock(long wakeHandle) {
		// Without a wake lock, nothing is posted. Otherwise each call releases the shared lock
		// once, whatever handle is passed.
		if (null == mWakeLock) {
			return;
		}

		final Runnable releaser = new Runnable() {
		    @Override
			public void run() {
		        try {
		            mWakeLock.release();
		        } catch (RuntimeException e) {
		            // Releasing a lock that has no outstanding acquire throws a RuntimeException;
		            // it is logged here rather than propagated to the handler's thread.
		            Log.e(TAG + "Attempt to release WakeLock that was not acquired");
		        }
		    }
		};


		// The release is delayed by the value current at posting time; a later
		// setWakeLockReleaseDelay does not affect releases already posted.
		mHandler.postDelayed(releaser, mWakeLockReleaseDelay);
	}

	/**
	 * Gets a handle to a wake lock that can be held to avoid being drawn from
	 * low power state. The caller must call releaseWakeLock to release the
	 * wake lock. This allows a platform implementation to manage the wake locks.
	 *
	 * @return the wake handle to release when done with wake.
	 */
	@Override
	public synchronized long getWakeLock() {
		// Now get the wake lock.
		++mWakeLockHandle;
		// As with alarm handles, 0 is skipped on wraparound, so a wake handle is never 0.
		if (mWakeLockHandle == 0) {
			// Never return 0 as a valid wake handle
			++mWakeLockHandle;
		}
		long wakeHandle = mWakeLockHandle;
		mWakeLock.acquire();
		return wakeHandle;
	}

	/**
	 * Sets the wake lock release delay in the platform specific implementation.
	 *
	 * @param delay
	 *            the delay to set
	 * @see #releaseWakeLock(long)
	 */
	@Override
	public synchronized void setWakeLockReleaseDelay(int delay) {
		mWakeLockReleaseDelay = delay;
	}

	/**
	 * For Idle Timer support. Delta's from milestones in the message processing. Times are in
	 * milliseconds. Can all be 0 if no message processed during idle check.
	 */
	@Override
	public void reportDelays(long processMsg, long processForeground, long processBackground,
			long resume) {
		Log.d("reportDelays [" + processMsg + ", " + processForeground + ", " + processBackground
				+ ", " + resume + "]");
	}

	
	private native void alarmExpiryCallback (long alarmToken, long wakeHandle);

	/**
	 * Class to associate an alarm to a BroadcastReceiver
	 *
	 */
	protected class PlatformServicesBroadcastReceiver extends BroadcastReceiver {
		// Handle the alarm and forward the alarmHandle and alarmToken to
		// onAlarmFired()
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras read as 0, and onAlarmFired ignores handle 0.
			long alarmHandle = intent.getLongExtra("alarmHandle", 0);
			long alarmToken = intent.getLongExtra("alarmToken", 0);

			onAlarmFired(alarmHandle, alarmToken);
		}
	}
}
