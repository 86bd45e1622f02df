package com.elveza.android.imessage.lib.job;

import com.elveza.android.imessage.lib.job.jobs.Job;

public interface JobRunnable
{
    /**
     * an implementation class should be as simple as possible.
     *
     * ensure that a job's state is certainly set.
     */
    void run(Job job);
}
