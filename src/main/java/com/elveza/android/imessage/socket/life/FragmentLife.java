/*
 * Life check that keeps a loop alive only while a weakly held fragment still exists, is attached,
 * is not hidden, is visible and resumed, and has its user visible hint set.
 */
package com.elveza.android.imessage.socket.life;

import android.support.v4.app.Fragment;

import com.elveza.android.imessage.lib.job.jobs.LoopJob;

import java.lang.ref.WeakReference;

public class FragmentLife extends LoopJob.Life {

    /**
     * Weak, so the loop never keeps the fragment in memory; a collected fragment counts as dead.
     */
    private WeakReference<Fragment> reference;

    public FragmentLife(Fragment fragment) {
        reference = new WeakReference<>(fragment);
    }

    @Override
    public State check(LoopJob invoker) {
        Fragment fragment = reference.get();

        if (fragment == null) return State.STATE_DEAD;
        if (fragment.isDetached() || fragment.isHidden() || !fragment.isVisible() || !fragment.isResumed()) return State.STATE_DEAD;
        // Checked separately from the visibility tests, so a fragment whose user visible hint was
        // set false counts as dead even when it is otherwise visible.
        if (!fragment.getUserVisibleHint()) return State.STATE_DEAD;
        return State.STATE_ALIVE;
    }

    @Override
    protected void consume(LoopJob caller) {
    }

    @Override
    protected void reset(LoopJob caller) {
    }
}
