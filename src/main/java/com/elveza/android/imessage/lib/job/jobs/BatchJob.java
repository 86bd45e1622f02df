/*
 * Groups sub-jobs and drives them from its own doMarch: each march first starts pending sub-jobs,
 * then moves finished ones out of the waiting list into the success, failed or cancelled lists,
 * and works out the batch state from the list sizes. In one-by-one mode at most one sub-job is
 * waiting at a time and any failure or cancellation fails the batch; in free-for-all mode every
 * sub-job starts on the first march and the batch ends once none is waiting. Reset and cancel
 * requests are passed on to the started sub-jobs, and the lists are refilled from allJobs only
 * after every sub-job has finished resetting.
 */
package com.elveza.android.imessage.lib.job.jobs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 批量任务<br>
 * 1.批量任务可以设置为按顺序执行(oneByOne)，任一子任务失败或取消则批量任务失败<br>
 * 2.批量任务也可以设置为同时启动全部子任务(freeForAll)，全部结束后有子任务失败则批量任务失败<br>
 */
public final class BatchJob extends Job {

    // 顺序执行还是自由
    private boolean executeOneByOne;

    /**
     * Fixed membership in constructor order, used to rebuild toBeStartJobs after a reset; a
     * sub-job moves from toBeStartJobs to waitingJobs when started, then to one of the three
     * result lists.
     */
    private final List<Job> allJobs = new ArrayList<>();
    private final List<Job> toBeStartJobs = new ArrayList<>();
    private final List<Job> waitingJobs = new ArrayList<>();
    private final List<Job> successfulJobs = new ArrayList<>();
    private final List<Job> failedJobs = new ArrayList<>();
    private final List<Job> cancelledJobs = new ArrayList<>();

    /**
     * The name takes the form "BatchJob-" + name + "[" + info + "]", and each sub-job's session
     * joins this batch's session; an empty or null array throws.
     */
    private BatchJob(String name, String subjobNames, Job... subJobs) {
        super("BatchJob-" + (name == null ? "" : name) + "[" + subjobNames + "]");
        if (subJobs == null || subJobs.length == 0) {
            throw new IllegalArgumentException("BatchJob need subjobs!");
        }
        for (Job job : subJobs) {
            toBeStartJobs.add(job);
            allJobs.add(job);
            job.getSession().joinSession(this.getSession());
        }
    }

    public BatchJob(Job... subjobs) {
        this("", subjobs);
    }

    public BatchJob(String name, Job... subjobs) {
        // The sub-job info is built before delegating because the private constructor needs it for
        // the super() name.
        this(name, getSubjobInfo(subjobs), subjobs);
    }

    /**
     * Example: sub-jobs with ids 3 and 5 give "#3|#5|(2 jobs)".
     */
    private static String getSubjobInfo(Job... subjobs) {
        if (subjobs == null || subjobs.length == 0) return "";

        StringBuilder sb = new StringBuilder(64);
        for (Job job : subjobs) {
            sb.append("#" + job.getId()).append("|");
        }
        sb.append("(" + subjobs.length + " jobs)");
        return sb.toString();
    }

    @Override
    protected Job.State doMarch() {
        // Starting comes before checking, so in one-by-one mode a sub-job found finished here is
        // moved out of the waiting list, and the next one starts only on the following march.
        doStartBatch();

        doCheckBatch();
        if (executeOneByOne) {
            if (failedJobs.size() > 0 || cancelledJobs.size() > 0) {
                return Job.State.fail(this.getStateMessage());
            } else if (toBeStartJobs.size() == 0 && waitingJobs.size() == 0) {
                return Job.State.sucess(this.getStateMessage());
            }
        } else {
            // After the first march toBeStartJobs is already empty, so an empty waiting list means
            // every sub-job has finished; a cancelled sub-job alone does not make this mode fail.
            if (waitingJobs.size() == 0) {
                if (failedJobs.size() == 0) {
                    return Job.State.sucess(this.getStateMessage());
                } else {
                    return Job.State.fail(this.getStateMessage());
                }
            }
        }

        // Returning undone keeps the batch in the queue so it is marched again.
        return Job.State.undone();
    }

    /**
     * 批量任务的状态 [BatchJob(...) unstarted:[N]; waiting/success/failed/cancelled]
     */
    public String getStateMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("[BatchJob(").append(executeOneByOne ? "one-by-one" : "free-for-all").append(")")
                .append(" unstarted:").append(toBeStartJobs.size()).append("; ")
                .append("waiting:").append(waitingJobs.size()).append("; ")
                .append("success:").append(successfulJobs.size()).append("; ")
                .append("failed:").append(failedJobs.size()).append("; ")
                .append("cancelled:").append(cancelledJobs.size()).append("]");
        return sb.toString();
    }

    private void doStartBatch() {
        if (toBeStartJobs.size() == 0) return;

        if (executeOneByOne) {
            if (waitingJobs.size() == 0) {
                // Taking from index 0 runs the sub-jobs in the order they were passed in.
                Job job = toBeStartJobs.remove(0);
                job.start();
                waitingJobs.add(job);
            }
        } else {
            for (Job job : toBeStartJobs) {
                if (job == null) continue;
                job.start();
            }
            waitingJobs.addAll(toBeStartJobs);
            toBeStartJobs.clear();
        }
    }

    private void doCheckBatch() {
        // An explicit iterator is used so finished jobs can be removed while traversing.
        Iterator<Job> it = waitingJobs.iterator();
        while (it.hasNext()) {
            Job job = it.next();

            if (job == null) {
                it.remove();
            } else if (job.getState().isSuccess()) {
                it.remove();
                successfulJobs.add(job);
            } else if (job.getState().isFail()) {
                it.remove();
                failedJobs.add(job);
            } else if (job.getState().isCancelled()) {
                it.remove();
                cancelledJobs.add(job);
            } else if (job.getState().isUnstarted()) {
                throw new RuntimeException("batch job in bad status: found unstarted job in waiting queue->[" + job + "]");
            }
        }
    }

    public BatchJob oneByOne() {
        // The mode can change only before the batch starts; later calls are ignored but still
        // return this for chaining. By default the field is false, which means free-for-all.
        if (this.getState().isUnstarted()) this.executeOneByOne = true;
        return this;
    }

    public BatchJob freeForAll() {
        if (this.getState().isUnstarted()) this.executeOneByOne = false;
        return this;
    }

    @Override
    protected void doReset() {
        super.doReset();

        // Unstarted sub-jobs are left out since there is nothing to reset; Job.reset() only sets a
        // flag, which each sub-job acts on at its own next march.
        List<Job> rollbackList = new ArrayList<Job>();
        rollbackList.addAll(waitingJobs);
        rollbackList.addAll(successfulJobs);
        rollbackList.addAll(failedJobs);
        rollbackList.addAll(cancelledJobs);
        for (Job job : rollbackList) {
            job.reset(); // request reset each job
        }
    }

    @Override
    protected void doCancel() {
        super.doCancel();

        // Only sub-jobs still running are asked to cancel; finished ones keep their results.
        List<Job> rollbackList = new ArrayList<Job>();
        rollbackList.addAll(waitingJobs);
        for (Job job : rollbackList) {
            if (job != null) job.cancel();
        }
    }

    @Override
    protected boolean isResetComplete() {
        boolean isComplete = true;
        // The loop does not stop at the first incomplete job, so makeSureResetComplete is called
        // on every sub-job each time and pushes each one further through its reset.
        for (Job job : allJobs) {
            if (!makeSureResetComplete(job)) isComplete = false;
        }

        if (isComplete) {
            toBeStartJobs.clear();
            waitingJobs.clear();
            successfulJobs.clear();
            failedJobs.clear();
            cancelledJobs.clear();
            // Refilling from allJobs restores the original start order for the next run.
            toBeStartJobs.addAll(allJobs);
        }
        return isComplete;
    }

    @Override
    protected boolean isCancelComplete() {
        boolean isComplete = true;
        List<Job> rollbackList = new ArrayList<Job>();
        rollbackList.addAll(waitingJobs);
        rollbackList.addAll(successfulJobs);
        rollbackList.addAll(failedJobs);
        rollbackList.addAll(cancelledJobs);

        // Cancelling is complete once no started sub-job is still in a queue.
        for (Job job : rollbackList) {
            if (job.isInQueue()) {
                return false;
            }
        }
        return isComplete;
    }
}
