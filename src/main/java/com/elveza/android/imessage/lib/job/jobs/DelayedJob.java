/*
 * Starts a wrapped sub-job once a point in time is reached and from then on reports the sub-job's
 * state as its own. The start point is fixed on the first march, either as now plus an offset or
 * as a given epoch-millisecond value, and each later march compares it with the current time,
 * returning undone with a countdown message until it passes. Reset and cancel reach the sub-job
 * only after it has been started, and a finished reset clears the start point so a relative delay
 * is measured again from the next run.
 */
package com.elveza.android.imessage.lib.job.jobs;

// 延迟/指定时间后执行一个任务
public final class DelayedJob extends Job {

    private final Job subJob;
    private final Time time;

    /**
     * -1 means the start point has not been computed for this run yet.
     */
    private volatile long timeStartPoint = -1;
    private boolean isStarted;

    public DelayedJob(String name, Job subJob, Time time) {
        super("DelayedJob-" + (name == null ? "" : name) + "|" + time);
        if (subJob == null) {
            throw new IllegalArgumentException("DelayedJob need a subjob!");
        }
        this.subJob = subJob;
        this.time = time;
        subJob.getSession().joinSession(this.getSession());
    }

    public DelayedJob(Job subjob, Time time) {
        this("", subjob, time);
    }

    @Override
    protected Job.State doMarch() {
        if (!isStarted) {
            long now = System.currentTimeMillis(); // UTC时间
            if (timeStartPoint == -1) { // 设置开始时间
                if (time.isRelative) { // 如果是相对时间，则加上当前的UTC时间
                    // Example: a relative value of 5000 with now at 1,000,000 gives a start point
                    // of 1,005,000.
                    timeStartPoint = now + time.timeValue;
                } else {
                    timeStartPoint = time.timeValue;
                }
            }

            long diffTime = timeStartPoint - now;
            // The sub-job starts when the time is reached or already past, yet this march still
            // returns undone; its state is only read on later marches.
            if (diffTime <= 0) {
                subJob.start();
                isStarted = true;
                return Job.State.undone("started! time-diff: " + diffTime + "[" + time.timeValue + "]");
            } else {
                // Example: a difference of 125,500 ms gives 125 seconds, shown as "2m:5s".
                long waittingSeconds = diffTime / 1000;
                long m = waittingSeconds / 60;
                long s = waittingSeconds % 60;
                return Job.State.undone("waitting to start after " + m + "m:" + s + "s[" + time.timeValue + "]");
            }
        } else {
            // fromState builds a new State, so setting the message here does not alter the
            // sub-job's own state object.
            return Job.State.fromState(subJob.getState()).withMessage("delayed-subjob state->" + subJob.getState().getMessage());
        }
    }

    @Override
    protected void doReset() {
        super.doReset();
        if (isStarted) {
            subJob.reset();
        }
    }

    @Override
    protected void doCancel() {
        super.doCancel();
        if (isStarted) {
            subJob.cancel();
        }
    }

    @Override
    protected boolean isResetComplete() {
        // Also called when the sub-job never started; makeSureResetComplete then returns true at
        // once for an unstarted job that is not in a queue.
        if (makeSureResetComplete(subJob)) {
            isStarted = false;
            timeStartPoint = -1;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isCancelComplete() {
        // Cancelling is complete once the sub-job has left the queue.
        return !subJob.isInQueue();
    }

    public static class Time {

        private final boolean isRelative; // 是否相对时间[System.currentTimeMillis() + timeValue]

        /**
         * Milliseconds, since it is added to or compared with System.currentTimeMillis().
         */
        private final long timeValue;

        public Time(boolean isRelative, long timeValue) {
            this.isRelative = isRelative;
            this.timeValue = timeValue;
        }

        public static Time relative(long relativeTimeValue) {
            return new Time(true, relativeTimeValue);
        }

        public static Time absolute(long absoluteTimeValue) {
            return new Time(false, absoluteTimeValue);
        }

        @Override
        public String toString() {
            return (isRelative ? "RTime" : "ATime") + ":" + timeValue;
        }
    }
}
