/*
 * Singleton life check: a loop stays alive only while EmIMAppUtil reports the app in the
 * foreground, using the global context from EmIMContextUtil.
 */
package com.elveza.android.imessage.socket.life;

import android.util.Log;

import com.elveza.android.imessage.chatui.utils.EmIMAppUtil;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.lib.job.jobs.LoopJob;

/**
 * AppForegroundLife校验app在前后台
 */
public class AppForegroundLife extends LoopJob.Life {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to get this
     * shared instance.
     */
    private static AppForegroundLife instance = new AppForegroundLife();

    private AppForegroundLife() {
    }

    public static AppForegroundLife getInstance() {
        return instance;
    }

    @Override
    public State check(LoopJob invoker) {
        try {
            boolean inForeground = EmIMAppUtil.isAppInForeground(EmIMContextUtil.getContext());
            return inForeground ? State.STATE_ALIVE : State.STATE_DEAD;
        } catch (Exception e) {
            Log.e("ActivityLife", "error", e);
            // Any failure in the foreground check counts as dead, so an error stops the loop
            // rather than keeping it running.
            return State.STATE_DEAD;
        }
    }

    @Override
    protected void consume(LoopJob caller) {
    }

    @Override
    protected void reset(LoopJob caller) {
    }
}
