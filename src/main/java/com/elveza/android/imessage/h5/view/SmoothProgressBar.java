/*
 * Shows a ProgressBar that climbs toward a target value in small steps instead of jumping to it.
 * setTargetProgress clamps the target to 0–100 and starts a handler loop. Every 15 ms, the loop
 * adds 2 to the progress until it reaches the target. At 100 the bar hides itself, and below that
 * it shows itself. reset cancels the loop and drops the bar to zero. The handler holds the bar
 * through a SoftReference.
 */
package com.elveza.android.imessage.h5.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.lang.ref.SoftReference;

/**
 * 进度条动画，平滑增长到目标进度
 */
public class SmoothProgressBar extends ProgressBar {

        /**
         * Upper clamp for targets; reaching it hides the bar.
         */
        private static final int MAX_VALUE = 100;

        /**
         * Delay in milliseconds between animation steps.
         */
        private static final int DRAW_DURATION = 15;

        /**
         * Amount added per step.
         */
        private static final int DRAW_VALUE = 2;

        /**
         * Value the handler climbs toward; it is read directly by ProgressHandler.
         */
        private int mTargetProgress;

        private Handler mHandler;

        public SmoothProgressBar(Context context) {
                this(context, null);
        }

        public SmoothProgressBar(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
        }

        public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                init();
        }

        private void init() {
                mHandler = new ProgressHandler(this);
        }

        /**
         * Pending steps are dropped when the bar leaves the window, so none run after detaching.
         */
        @Override
        protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                }
        }

        /**
         * For example, at progress 30 a target of 37 steps to 32, 34 and 36, then jumps to 37
         * because 36+2 exceeds it. A target below the current progress starts no steps, so the bar
         * never moves back here.
         */
        public void setTargetProgress(int progress) {
                if (progress < 0) {
                        progress = 0;
                } else if (progress > MAX_VALUE) {
                        progress = MAX_VALUE;
                }
                mTargetProgress = progress;

                // The hasMessages check stops a second loop from starting, which would double the
                // speed.
                if (mTargetProgress > getProgress() && !mHandler.hasMessages(0)) {
                        mHandler.sendEmptyMessageDelayed(0, DRAW_DURATION);
                }
        }

        /**
         * Removes pending steps before setting zero, so an old loop cannot raise the bar again.
         */
        public void reset() {
                mHandler.removeCallbacksAndMessages(null);
                mTargetProgress = 0;
                setProgress(mTargetProgress);
        }

        /**
         * Static, so the handler holds no implicit reference to the bar; the bar is reached only
         * through barRef.
         */
        private static class ProgressHandler extends Handler {

                private SoftReference<SmoothProgressBar> barRef;

                private ProgressHandler(SmoothProgressBar bar) {
                        barRef = new SoftReference<>(bar);
                }

                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        SmoothProgressBar bar = barRef.get();
                        // Once the bar has been collected, all queued steps are dropped.
                        if (bar == null) {
                                removeCallbacksAndMessages(null);
                        } else {
                                int progress = bar.getProgress();
                                // Caps the step at the target, so progress never passes it.
                                if (progress + DRAW_VALUE > bar.mTargetProgress) {
                                        progress = bar.mTargetProgress;
                                } else {
                                        progress += DRAW_VALUE;
                                }

                                bar.setProgress(progress);
                                if (progress >= MAX_VALUE) {
                                        if (bar.getVisibility() != GONE) {
                                                bar.setVisibility(GONE);
                                        }
                                } else {
                                        if (bar.getVisibility() != VISIBLE) {
                                                bar.setVisibility(VISIBLE);
                                        }
                                }
                                // The loop schedules itself again only while the target is still
                                // ahead.
                                if (bar.mTargetProgress > progress) {
                                        sendEmptyMessageDelayed(0, DRAW_DURATION);
                                }
                        }
                }
        }
}
