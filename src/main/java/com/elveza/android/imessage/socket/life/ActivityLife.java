/*
 * Life check that ties a LoopJob to an activity. The loop is alive only while the activity is
 * still reachable, not finishing, not destroyed, and resumed. It holds the activity weakly so the
 * loop never keeps it in memory.
 */
package com.elveza.android.imessage.socket.life;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.elveza.android.imessage.lib.job.jobs.LoopJob;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class ActivityLife extends LoopJob.Life {

	/**
	 * Weak, so a collected activity simply reads as null and counts as dead.
	 */
	private WeakReference<Activity> reference;

	public ActivityLife(Activity act) {
		reference = new WeakReference<>(act);
	}

	@Override
	public State check(LoopJob invoker) {
		Activity activity = reference.get();
		if (activity == null || activity.isFinishing()) return State.STATE_DEAD;

		//version >= 4.2
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) return State.STATE_DEAD;


		try {
			// isResumed is reached by reflection. If the lookup or the call throws, the error is
			// logged, the resume test is skipped, and the activity counts as alive.
			Method method = Activity.class.getDeclaredMethod("isResumed");
			if (method != null) {
				method.setAccessible(true);
				boolean resume = (Boolean) method.invoke(activity);
				if (!resume) return State.STATE_DEAD;
			}
		} catch (Exception e) {
			Log.e("ActivityLife", "error", e);
		}

		return State.STATE_ALIVE;
	}

	@Override
	protected void consume(LoopJob caller) {
	}

	@Override
	protected void reset(LoopJob caller) {
	}
}
