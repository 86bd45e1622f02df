/*
 * Serves one JobQueue from a pool thread: each pass tries every queued job once, removing and
 * reporting those no longer undone, and sleeps briefly when nothing new arrived. A worker whose
 * queue is empty and which has handled no job for the retire period removes its queue from the
 * registry and ends. Job's protected operations are reached through the JobFriend instance, and
 * the dispatcher subclass replaces the loop entirely.
 */
package com.elveza.android.imessage.lib.job;

import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;

import java.util.Iterator;

public class JobWorker implements Runnable
{
    private static final String TAG = "JobWorker";
    enum LoopResult { EXIT, CONTINUE }

    // ---

    private static final int BACKOFF_TIME = 15; // milliseconds
    /**
     * retirement needs an empty queue and more than this many milliseconds since the worker last
     * touched a job.
     */
    private static final int RETIRE_VALVE = 20000; // milliseconds

    // ---

    private String name;
    private JobQueue jobQueue;
    private int backoffCount = 0;
    private int nonBackoffCount = 0;
    private String threadName;
    private long busyTimestamp = 0;


    /**
     * shared by all workers and the dispatcher, making the empty check plus registry removal
     * atomic against the dispatcher's lookup and offer.
     */
    final static Object QueueLock = new Object();
    /**
     * counts, per pool thread, how many workers have retired on it; the count appears in the
     * thread name.
     */
    private final static ThreadLocal<Integer> retiredCount = new ThreadLocal<Integer>();

    JobWorker()
    {
    }

    @Override
    public final void run()
    {
        setThreadName();
        LogAgent.i(TAG, "job-worker started: " + threadName);

        // a throwable from a pass is logged and the loop goes on, so only EXIT ends the worker.
        for (;;) {
            try {
                switch (onLoop()) {

                case EXIT:
                    int retired = getRetiredCount() + 1;
                    retiredCount.set(retired);
                    setThreadName();
                    LogAgent.i(TAG, "job-worker retired： " + threadName);
                    return;

                case CONTINUE:
                    break;
                }
            }
            catch (Throwable e) {
                LogAgent.e(TAG, "fatal error in JobWorker.run()", e);
            }
        }
    }

    private int getRetiredCount()
    {
        Integer count = retiredCount.get();

        return count == null ? 0 : count.intValue();
    }

    protected LoopResult onLoop()
    {
        // retire a worker that idles for too long
        synchronized (QueueLock) {
            // busyTimestamp starts at 0, so a fresh worker would qualify at once, but the
            // dispatcher holds QueueLock from setup until its first offer, so the queue is
            // non-empty when this check first runs.
            if (jobQueue.queue.size() == 0 && System.currentTimeMillis() - busyTimestamp > RETIRE_VALVE) {
                JobQueue.queueMap.remove(jobQueue.name);
                return LoopResult.EXIT;
            }
        }

        // LinkedBlockingQueue's iterator is weakly consistent, so removal works alongside new
        // offers and jobs added during the pass may or may not be visited.
        Iterator<Job> iterator = jobQueue.queue.iterator();
        // read before the pass and compared afterwards to detect deliveries made during it.
        final long freshStamp = jobQueue.freshStamp;

        while (iterator.hasNext()) {
            busyTimestamp = System.currentTimeMillis();

            Job job = iterator.next();
            boolean removed = false;

            try {
                // a job that is still undone stays queued and is marched again next pass.
                if (JobFriend.instance.march(job).isUndone()) {
                    continue;
                }

                // removal comes before the callback so the job is out of the queue, and flagged
                // so, when onCallback runs.
                iterator.remove();
                removed = true;
                JobFriend.instance.setIsInQueue(job, false);
                JobFriend.instance.getInnerCallback(job).onCallback(job);

            } catch (Throwable e) {
                // a throw from march or the callback marks the job failed; if the job was already
                // removed, the callback is not called a second time.
                JobFriend.instance.setState(job, Job.State.fail("Fatal error in worker.onLoop").withException(e));
                if (!removed) {
                    try {
                        iterator.remove();
                    } catch (Exception ex) {
                        // ignore
                    }
                    JobFriend.instance.setIsInQueue(job, false);
                    JobFriend.instance.getInnerCallback(job).onCallback(job);
                }
            }
        }

        try {
            // e.g. a pass with no delivery sleeps 15 ms, so an idle worker polls its queue at most
            // about 66 times a second.
            if (freshStamp == jobQueue.freshStamp) { // no new job arrived during this pass
                ++backoffCount;
                Thread.sleep(BACKOFF_TIME);
            } else {
                ++nonBackoffCount;
            }

            // logs once every 2000 passes of both kinds together, e.g. 1500 sleeping plus 500
            // non-sleeping.
            if ((backoffCount + nonBackoffCount) % 2000 == 0) { // report latest state
                LogAgent.i(TAG, "worker backoff [" + name + "]: [count:" + backoffCount + "/" + nonBackoffCount
                        + "][" + BACKOFF_TIME + "ms]");
            }
        } catch (Exception igrn) { /* nothing to do */ }

        return LoopResult.CONTINUE;
    }

    /**
     * e.g. thread 42 after one retirement on it, serving the main queue, gives
     * (tid:42)(retired:1)worker#job-queue-main.
     */
    private String makeThreadName()
    {
        String threadName = "(tid:" + Thread.currentThread().getId() + ")";
        threadName += "(retired:" + getRetiredCount() + ")";
        threadName += name;

        return threadName;
    }


    private void setThreadName()
    {
        try {
            threadName = makeThreadName();
            Thread.currentThread().setName(threadName);
        }
        catch (Exception e) { /* nothing to do */ }
    }

    void bindQueue(final JobQueue jobQueue)
    {
        // only the first queue is bound; later calls are ignored.
        if (this.jobQueue == null) {
            this.jobQueue = jobQueue;
            setName(jobQueue.getName());
        }
    }

    void setName(String queueName)
    {
        name = "worker#" + queueName;
    }

    String getName()
    {
        return name;
    }

    JobQueue getJobQueue()
    {
        return jobQueue;
    }



    /**
     * re-declares Job.Friendly's protected operations in this package so code here can call them
     * through the single instance.
     */
    public static final class JobFriend extends Job.Friendly
    {
        final static JobFriend instance = new JobFriend();

        @Override
        protected void setState(Job job, Job.State state)
        {
            super.setState(job, state);
        }

        @Override
        protected Job.State march(Job job)
        {
            return super.march(job);
        }

        @Override
        protected JobCallback getInnerCallback(Job job)
        {
            return super.getInnerCallback(job);
        }

        @Override
        protected void setIsInQueue(Job job, boolean isInQueue)
        {
            super.setIsInQueue(job, isInQueue);
        }
    }

}
