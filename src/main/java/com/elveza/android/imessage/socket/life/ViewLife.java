/*
 * Life check with three outcomes for a weakly held view. It is dead when the view is gone, not
 * shown, the app is in the background, or (on API 19 and later) the view is detached. It is
 * sleeping when the view is shown but none of it is on screen, and alive otherwise.
 */
package com.elveza.android.imessage.socket.life;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.elveza.android.imessage.chatui.utils.EmIMAppUtil;
import com.elveza.android.imessage.lib.job.jobs.LoopJob;

import java.lang.ref.WeakReference;

public class ViewLife extends LoopJob.Life {

    private WeakReference<View> reference;

    /**
     * Reused by every check, so no Rect is allocated on each call.
     */
    private final Rect mRect;

    public ViewLife(View view) {
        reference = new WeakReference<>(view);
        mRect = new Rect();
    }

    @Override
    public State check(LoopJob invoker) {
        View view = reference.get();

        // isAttachedToWindow exists only from API 19, so older devices skip that test.
        if (view == null || !view.isShown() || !EmIMAppUtil.isAppInForeground(view.getContext())
            || (Build.VERSION.SDK_INT >= 19 && !view.isAttachedToWindow()))
            return State.STATE_DEAD;

        return isInScreen(view) ? State.STATE_ALIVE : State.STATE_SLEEPING;
    }

    private boolean isInScreen(View view) {
        // getLocalVisibleRect returns false when no part of the view is visible; the rect it fills
        // in is not otherwise used.
        return view.getLocalVisibleRect(mRect);
    }

    @Override
    protected void consume(LoopJob caller) {
    }

    @Override
    protected void reset(LoopJob caller) {
    }
}
