/*
 * Wraps a JobRunnable as a job that finishes in a single march: doMarch runs it with this job as
 * the argument and then reports success. A null runnable is rejected, and a null name gives
 * "RunnableJob-".
 */
package com.elveza.android.imessage.lib.job.jobs;

import com.elveza.android.imessage.lib.job.JobRunnable;

public class RunnableJob extends Job {
    private final JobRunnable runnable;

    public RunnableJob(JobRunnable runnable) {
        this("", runnable);
    }

    public RunnableJob(String name, JobRunnable runnable) {
        super("RunnableJob-" + (name == null ? "" : name));
        if (runnable == null) {
            throw new IllegalArgumentException("RunnableJob need a runnable!");
        }
        this.runnable = runnable;
    }

    @Override
    protected State doMarch() {
        runnable.run(this);
        return State.sucess();
    }


}
