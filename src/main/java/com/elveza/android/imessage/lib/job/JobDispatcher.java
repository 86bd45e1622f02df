/*
 * Runs as the dispatch queue's worker and moves each job started through JobQueue onto the queue
 * named by its channel, creating that queue and its worker on first use.
 */
package com.elveza.android.imessage.lib.job;

import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;

class JobDispatcher extends JobWorker
{
    JobDispatcher()
    {
        setName(JobQueue.QUEUE_NAME_DISPATCH);
    }

    @Override
    protected LoopResult onLoop()
    {
        try {
            // take() blocks until a job arrives, so this loop never sleeps or retires the way the
            // base worker does.
            Job job = getJobQueue().queue.take();
            String channel = job.getChannel();
            if (JobQueue.QUEUE_NAME_DISPATCH.equals(channel)) {
                LogAgent.getLogger().e("JobDispatcher", "job channel is illegal in dispatcher queue: " + job);

                // a job whose channel is the dispatch queue itself is dropped here rather than
                // re-queued, and is marked as no longer queued.
                JobWorker.JobFriend.instance.setIsInQueue(job, false);
            } else {
                // the lock is shared with JobWorker's retire check, so a channel's queue cannot be
                // removed between the lookup and the offer.
                synchronized (QueueLock) {
                    if (!JobQueue.queueMap.containsKey(channel)) {
                        JobQueue.setup(channel, new JobWorker());
                    }
                    JobQueue queue = JobQueue.queueMap.get(channel);
                    queue.queue.offer(job);
                    // the new stamp tells the channel's worker a job arrived, so its current pass
                    // ends without the backoff sleep.
                    queue.freshStamp = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            LogAgent.e("JobDispatcher", "error in onLoop", e);
        }

        return LoopResult.CONTINUE;
    }

}
