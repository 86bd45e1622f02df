/*
 * Holds named job queues, each served by one JobWorker running on a shared thread pool. The static
 * block creates the dispatch queue first; start() places every job there, and the dispatcher then
 * creates or reuses the queue for the job's channel through setup(). queueMap is the registry
 * shared with the workers, which remove their own entry when they retire.
 */
package com.elveza.android.imessage.lib.job;

import com.elveza.android.imessage.lib.job.jobs.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobQueue
{
    private static final String TAG = "JobQueue";

    public static final String QUEUE_NAME_DISPATCH = "job-queue-dispatch";
    public static final String QUEUE_NAME_MAIN = "job-queue-main";
    public static final String QUEUE_NAME_CALLBACK = "job-queue-callback";

    final String name;
    final LinkedBlockingQueue<Job> queue;
    /**
     * written by the dispatcher on each delivery and read by the worker to decide whether to back
     * off.
     */
    volatile long freshStamp = 0;

    static final ConcurrentHashMap<String, JobQueue> queueMap = new ConcurrentHashMap<String, JobQueue>();
    // worker pool
    static final ExecutorService workerPool = new ThreadPoolExecutor(
            12, Integer.MAX_VALUE,
            25, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());


    static {
        setup(QUEUE_NAME_DISPATCH, new JobDispatcher());
    }

    private JobQueue(String name)
    {
        this.name = name;
        queue = new LinkedBlockingQueue<Job>();
    }

    public String getName()
    {
        return name;
    }

    static void start(final Job job)
    {
        // depends on the static block having registered the dispatch queue; add never blocks
        // because the queue is unbounded.
        JobQueue dispatchQueue = queueMap.get(QUEUE_NAME_DISPATCH);
        dispatchQueue.queue.add(job);
    }


    static void setup(String queueName, JobWorker worker)
    {
        JobQueue newQueue = new JobQueue(queueName);
        // binding first means the worker's queue is set before the pool thread can enter its run
        // loop.
        worker.bindQueue(newQueue);

        queueMap.put(queueName, newQueue);
        // with a SynchronousQueue and no thread limit, each submitted worker gets a thread of its
        // own, which it holds until it retires.
        workerPool.submit(worker);
    }


    public static abstract class Friendly
    {
        private final static List<Class<? extends Friendly>> friends = new ArrayList<Class<? extends Friendly>>();

        static {
            friends.add(Job.JobQueueFriend.class);
        }

        /**
         * getClass() must match a listed class exactly, so any other subclass, even one extending
         * a friend, fails with UnsupportedOperationException.
         */
        protected Friendly()
        {
            if (!friends.contains(this.getClass())) {
                throw new UnsupportedOperationException("access denied!");
            }
        }

        protected void start(Job job)
        {
            JobQueue.start(job);
        }
    }

}
