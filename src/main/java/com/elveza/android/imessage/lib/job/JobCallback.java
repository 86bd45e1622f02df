/*
 * Routes a finished job to one of three empty hooks, chosen from its state: success, failure or
 * cancellation; subclasses override only the hooks they need.
 */
package com.elveza.android.imessage.lib.job;

import com.elveza.android.imessage.lib.job.jobs.Job;

/**
 * note: the methods in the callback should be simple enough.
 */
public abstract class JobCallback
{
    /**
     * a null job, or a state that is none of the three, calls no hook.
     */
    public void onCallback(Job job)
    {
        if (job != null) {
            Job.State state = job.getState();
            if (state.isSuccess()) {
                onSuccess(job);
            }
            else if (state.isFail()) {
                onFail(job);
            }
            else if (state.isCancelled()) {
                onCancel(job);
            }
        }
    }

    public void onSuccess(Job job)
    {}

    public void onFail(Job job)
    {}

    public void onCancel(Job job)
    {}
}
