/*
 * Base class for queued jobs: it holds the id, name, channel, session and a volatile state, and
 * defines the state machine the queue drives by calling march() again and again. start() marks the
 * job as queued and undone, runs the before-start hooks and hands it to the queue; each march then
 * either advances a pending cancel or reset or calls the subclass's doMarch and stores the State
 * it returns, and any error thrown becomes a failed state. Cancel and reset are only requests: the
 * next march calls doCancel/doReset and holds a cancelling or resetting state until
 * isCancelComplete/isResetComplete reports done. Friendly limits package-level access to
 * registered classes, and the fluent helpers wrap a job in batch, loop, delayed or retry jobs.
 */
package com.elveza.android.imessage.lib.job.jobs;

import com.elveza.android.imessage.lib.data.DataUtility;
import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.JobCallback;
import com.elveza.android.imessage.lib.job.JobQueue;
import com.elveza.android.imessage.lib.job.JobRunnable;
import com.elveza.android.imessage.lib.job.JobSession;
import com.elveza.android.imessage.lib.job.JobWorker;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.lib.job.jobs.Job.State.StateCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * JOB抽象类，一个基本的JOB就记录了一系列运行状态！
 * 一个JOB在队列中启动时，会记录一个启动序号。
 * JOB可以通过reset回到未启动状态后再次启动，但在队列中时不能被重复启动。
 */
public abstract class Job {

    // 系统级别的私有数据存储standard key
    private static final Key<MapData> resultDataKey = Key.define("resultData");
    /**
     * One counter serves both job ids and start ids through newId(), so the two kinds of value are
     * drawn from the same rising sequence.
     */
    private static AtomicLong sequence = new AtomicLong(0);

    private static final String TAG = "Job";
    private final long id;
    private final String name;
    /**
     * Set by start() and cleared through Friendly.setIsInQueue; while it is true the job cannot be
     * started again and resetNow() throws.
     */
    private volatile boolean isInQueue;  // 是否在队列中

    /**
     * Assigned on the first start only and kept across resets.
     */
    private long startId = -1; // 队列开始顺序
    private final JobSession session;

    // 注意：在创建最初的时候，JOB处于未启动状态
    private volatile State state = State.unstart();

    /**
     * Can be changed only while the job is unstarted; see setChannel.
     */
    private volatile String channel = "job-queue-main";

    /**
     * Request flags set by cancel()/reset() and cleared only by the base doCancel()/doReset().
     */
    private volatile boolean isWaitingCancel;
    private volatile boolean isWaitingReset;

    /* 两组callback，一组内置回调，一组用户自定义回调 */
    protected final JobCallbackWrapper innerCallback = new JobCallbackWrapper();

    private JobRunnable onBeforeStartRun;

    public final JobCallback getCallback() {
        return innerCallback.userCallback;
    }

    public final void setCallback(JobCallback callback) {
        innerCallback.userCallback = callback;
    }

    /**
     * 启动前回调
     *
     * @param runnable
     * @return
     */
    public final Job onBeforeStart(JobRunnable runnable) {
        onBeforeStartRun = runnable;
        return this;
    }

    /**
     * 任务执行前的回调函数
     */
    protected void onBeforeStart() {
    }

    @Override
    public final String toString() {
        return "[job#" + id + "]" + name + "@" + channel + "tag[" + this.session.getTag() + "]"
                + "[wRS:" + isWaitingReset + "|wCL:" + isWaitingCancel + "]"
                + "[" + state + "]";
    }

    /**
     * The checks go in priority order: finish a cancel already under way, finish a reset already
     * under way, then a pending cancel before a pending reset, and only then doMarch; if both
     * flags are set, the cancel is handled first.
     */
    final State march() {
        try {
            StateCode status = this.state.getCode();
            if (status == StateCode.UNDONE_CANCELLING) {
                if (this.isCancelComplete()) {
                    this.setState(State.cancel());
                }
            } else if (status == StateCode.UNDONE_RESETTING) {
                if (this.isResetComplete()) {
                    this.setState(State.unstart("[reset]"));
                }
            } else if (isWaitingCancel) {
                this.performCancel();
            } else if (isWaitingReset) {
                this.performReset();
            } else {
                State cstate;
                if ((cstate = this.doMarch()) != null) {
                    this.setState(cstate);
                } else {
                    // A null state from doMarch is treated as an error, so the catch below marks
                    // the job failed.
                    throw new IllegalStateException("illegal job state: null");
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including ones from the isCancelComplete/isResetComplete hooks, ends
            // in a FAILED state that carries the exception.
            LogAgent.e(TAG, "error in job.march()!", e);
            this.setState(State.fail("error in job.march()!").withException(e));
        }

        return this.state;
    }

    public void setResult(MapData md) {
        // The result is kept in the job's session under one fixed key.
        this.getSession().setValue(resultDataKey, md);
    }

    public MapData getResult() {
        return this.getSession().getValue(resultDataKey);
    }

    /**
     * 任务的重置标记
     */
    public final void reset() {
        // Only a flag; the reset happens at the next march or through makeSureResetComplete.
        isWaitingReset = true;
    }

    /**
     * Overrides must call super.doReset(), or performReset throws.
     */
    protected void doReset() {
        isWaitingReset = false;
    }

    /**
     * 任务运行的过程中出现异常，则将会直接被标记为失败。
     *
     * @return
     */
    protected abstract Job.State doMarch();

    // 子类来实现
    protected boolean isResetComplete() {
        return true;
    }

    /**
     * 执行重置，并进入重置中状态
     */
    private void performReset() {
        doReset();
        if (isWaitingReset) { // reset will be set false in doReset()
            throw new IllegalStateException("doReset() is not implemented properly (must call super.doReset()) in your job " + this);
        } else {
            // The job stays in UNDONE_RESETTING until isResetComplete returns true on a later
            // march.
            this.setState(new State(StateCode.UNDONE_RESETTING));
        }
    }

    /**
     * The api check and ensure job is be reset.
     *
     * @param job
     * @return [true]如果job已ok，[false]job还没有resetComplete
     */
    public static boolean makeSureResetComplete(Job job) {
        // The result is true only for a job that is out of the queue and unstarted or done
        // resetting. A started job out of the queue needs at least two calls: the first begins the
        // reset through resetNow and returns false, and a later one confirms it.
        boolean isOkToHandle = false;
        if (!job.isInQueue()) {
            State state = job.getState();
            if (state.isUnstarted()) {
                isOkToHandle = true;
            } else if (state.getCode() != StateCode.UNDONE_RESETTING) {
                job.resetNow();
            } else if (job.isResetComplete()) {
                job.setState(State.unstart("[reset *]"));
                isOkToHandle = true;
            }
        }
        return isOkToHandle;
    }

    final void resetNow() {
        // Resetting a queued job here would race with the queue's own marches, so it is refused.
        if (this.isInQueue) {
            throw new IllegalStateException("job is not ready to reset!");
        } else {
            performReset();
        }
    }

    // 子类来实现，你可以通过isInQueue来判断是否队列中存在
    protected boolean isCancelComplete() {
        return true;
    }

    /**
     * 任务取消标记
     */
    public final void cancel() {
        isWaitingCancel = true;
    }

    /**
     * Overrides must call super.doCancel(), or performCancel throws.
     */
    protected void doCancel() {
        isWaitingCancel = false;
    }

    protected final boolean isWaitingCancel() {
        return isWaitingCancel;
    }

    /**
     * 执行取消，并进入取消中状态
     */
    private void performCancel() {
        doCancel();
        if (isWaitingCancel) { // cancel will be set false in doCancel()
            throw new IllegalStateException("doCancel() is not implemented properly (must call super.doCancel()) in your job " + this);
        } else {
            // 取消的时候也需要isCancelComplete
            this.setState(new State(StateCode.UNDONE_CANCELLING));
        }
    }

    /**
     * Synchronized so two callers cannot queue the same job twice; a job that is already started
     * or queued is left alone, but its session is still returned.
     */
    public final synchronized JobSession start() {
        if (this.state.isUnstarted() && !this.isInQueue) {
            this.isInQueue = true;
            this.state = State.undone();
            // The startId is kept when the job is started again after a reset.
            if (this.startId == -1) this.startId = Job.newId();

            // 启动回调
            this.onBeforeStart();
            if (onBeforeStartRun != null) {
                onBeforeStartRun.run(this);
            }

            JobQueueFriend.instance.start(this);
        }
        return this.getSession();
    }

    /**
     * 队列友好是一种半封闭状态的调用方式，只有登记过的友好类才能创建实例
     */
    public static abstract class Friendly {

        private static final List<Class<? extends Friendly>> friends = new ArrayList<>();

        static {
            friends.add(JobWorker.JobFriend.class);
        }

        protected Friendly() {
            if (!friends.contains(this.getClass())) {
                throw new UnsupportedOperationException("access denied!");
            }
        }

        protected void setState(Job job, Job.State state) {
            job.setState(state);
        }

        protected Job.State march(Job job) {
            return job.march();
        }

        protected JobCallback getInnerCallback(Job job) {
            return job.innerCallback;
        }

        protected void setIsInQueue(Job job, boolean isInQueue) {
            job.isInQueue = isInQueue;
        }
    }

    public static final class JobQueueFriend extends JobQueue.Friendly {
        /**
         * A single shared instance used by start() to hand jobs to the queue through
         * JobQueue.Friendly's start.
         */
        static final JobQueueFriend instance = new JobQueueFriend();

        @Override
        protected void start(Job job) {
            super.start(job);
        }
    }

    public static final BatchJob makeBatch(Job... jobs) {
        return new BatchJob(jobs);
    }

    public static final BatchJob makeBatch(String name, Job... jobs) {
        return new BatchJob(name, jobs);
    }

    public static final LoopJob makeLoop(Job job) {
        return new LoopJob(job);
    }

    public static final LoopJob makeLoop(String name, Job job) {
        return new LoopJob(name, job);
    }

    public static final DelayedJob makeDelayed(Job job, DelayedJob.Time time) {
        return new DelayedJob(job, time);
    }

    public static final DelayedJob makeDelayed(String name, Job job, DelayedJob.Time time) {
        return new DelayedJob(name, job, time);
    }

    public static final RunnableJob makeRunnable(JobRunnable runnable) {
        return new RunnableJob(runnable);
    }

    public static final RunnableJob makeRunnable(String name, JobRunnable runnable) {
        return new RunnableJob(name, runnable);
    }

    protected Job() {
        this("noname");
    }

    protected Job(String name) {
        // The id comes from the same sequence as start ids.
        this.id = Job.newId();
        this.name = (name == null ? "noname" : name);
        this.session = new JobSession(this);
    }

    /**
     * A State is mutable: withMessage and withException change this object and return it, which is
     * why the factory methods can chain them; the message defaults to the code's name.
     */
    public static class State {

        private final StateCode code;
        private Throwable exception;
        private String message; // 状态说明

        enum StateCode {
            UNSTARTED,
            SUCCESSFUL,
            FAILED,
            UNDONE,
            UNDONE_RESETTING,  // 重置中
            UNDONE_CANCELLING, // 取消中
            CANCELLED
        }

        private State(StateCode code) {
            this.code = code;
            this.message = code.name();
        }

        public static State sucess() { // 成功
            return new State(StateCode.SUCCESSFUL);
        }

        public static State fail() { // 失败
            return new State(StateCode.FAILED);
        }

        public static State undone() { // 未完成
            return new State(StateCode.UNDONE);
        }

        public static State unstart() { // 未启动
            return new State(StateCode.UNSTARTED);
        }

        public static State cancel() { // 取消
            return new State(StateCode.CANCELLED);
        }


        public static State fromState(State state) {
            // Copies code, message and exception into a new object, so later changes to the copy
            // leave the source alone.
            return new State(state.code).withMessage(state.getMessage()).withException(state.getException());
        }

        public static State sucess(String message) {
            return sucess().withMessage(message);
        }

        public static State fail(String message) {
            return fail().withMessage(message);

        }

        public static State undone(String message) {
            return undone().withMessage(message);
        }

        public static State unstart(String message) {
            return unstart().withMessage(message);
        }

        public static State cancel(String message) {
            return cancel().withMessage(message);
        }

        public State withMessage(String message) {
            this.message = message;
            return this;
        }

        public State withException(Throwable exception) {
            this.exception = exception;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public StateCode getCode() {
            return code;
        }

        public Throwable getException() {
            return exception;
        }

        public boolean isFail() {
            return this.code == StateCode.FAILED;
        }

        public boolean isSuccess() {
            return this.code == StateCode.SUCCESSFUL;
        }

        /**
         * may be in queue
         *
         * @return
         */
        public boolean isUndone() {
            // True also while resetting or cancelling, as the job may still be in a queue then.
            return (this.code == StateCode.UNDONE
                    || this.code == StateCode.UNDONE_RESETTING
                    || this.code == StateCode.UNDONE_CANCELLING);
        }

        public boolean isUnstarted() {
            return this.code == StateCode.UNSTARTED;
        }

        public boolean isCancelled() {
            return this.code == StateCode.CANCELLED;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("state: ").append(this.code.name());
            sb.append(" - msg: ").append(this.message);
            sb.append(" | err: ").append(DataUtility.getStackTrace(this.exception));
            return sb.toString();
        }
    }

    /**
     * Forwards onCallback to the user callback after the base handling, and runs each success,
     * fail or cancel runnable inside a new job of its own.
     */
    protected static class JobCallbackWrapper extends JobCallback {

        JobCallback userCallback; // 用户可编辑的callback

        JobRunnable onSuccessRunnable;
        JobRunnable onFailJobRunnable;
        JobRunnable onCancelJobRunnable;

        @Override
        public void onCallback(Job job) {
            super.onCallback(job);
            JobCallback userCallback = this.userCallback;
            if (userCallback != null) {
                userCallback.onCallback(job);
            }
        }

        @Override
        public void onSuccess(Job job) {
            this.startCallbackRunnable(job, onSuccessRunnable);
        }

        @Override
        public void onFail(Job job) {
            this.startCallbackRunnable(job, onFailJobRunnable);
        }

        @Override
        public void onCancel(Job job) {
            this.startCallbackRunnable(job, onCancelJobRunnable);
        }

        // 回调任务队列
        static volatile long callbackChannelSeed = 0;

        private void startCallbackRunnable(final Job job, final JobRunnable runnable) {
            if (runnable != null) {
                new Job() {
                    {
                        // Set in the instance initializer because setChannel needs an unstarted
                        // job; the source job's result is copied so the runnable can read it
                        // through getResult() on the callback job.
                        setChannel("job-queue-callback-" + (callbackChannelSeed++ % 6));
                        setResult(job.getResult());
                    }

                    @Override
                    protected Job.State doMarch() {
                        runnable.run(this);
                        return Job.State.sucess();
                    }

                }.start();
            }
        }

    }

    public static long newId() {
        return sequence.incrementAndGet();
    }

    public final long getId() {
        return id;
    }

    public final long getStartId() {
        return startId;
    }

    public final String getName() {
        return name;
    }

    public final String getChannel() {
        return this.channel;
    }

    protected final void setChannel(String channel) {
        // A null channel is refused, and so is any change once the job has left the unstarted
        // state.
        if (channel == null) {
            throw new IllegalArgumentException("channel can not be null in " + this);
        } else if (!this.state.isUnstarted()) {
            throw new UnsupportedOperationException("only unstarted job can change it's channel! " + this);
        } else {
            this.channel = channel;
        }
    }

    public final Job tag(String tag) {
        this.session.setTag(tag);
        return this;
    }

    public final BatchJob then(Job... nextJobs) {
        return this.then(null, nextJobs);
    }

    /**
     * The receiver goes first: a.then(b, c) gives a one-by-one batch running a, b, then c.
     */
    public final BatchJob then(String name, Job... nextJobs) {
        Job[] batch = new Job[nextJobs.length + 1];
        System.arraycopy(nextJobs, 0, batch, 1, nextJobs.length);
        batch[0] = this;
        return new BatchJob(name, batch).oneByOne();
    }

    public final BatchJob then(JobRunnable... nextRunnables) {
        return this.then(null, nextRunnables);
    }

    /**
     * Each runnable is wrapped in its own RunnableJob, in order, after the receiver.
     */
    public final BatchJob then(String name, JobRunnable... nextRunnables) {
        Job[] batch = new Job[nextRunnables.length + 1];
        batch[0] = this;
        for (int i = 0; i < nextRunnables.length; i++) {
            batch[i + 1] = new RunnableJob(nextRunnables[i]);
        }
        return new BatchJob(name, batch).oneByOne();
    }

    public final Job onSuccessThen(JobRunnable onSuccessThen) {
        this.innerCallback.onSuccessRunnable = onSuccessThen;
        return this;
    }

    public final Job onFailThen(JobRunnable onFail) {
        this.innerCallback.onFailJobRunnable = onFail;
        return this;
    }

    public final Job onCancelThen(JobRunnable onCancel) {
        this.innerCallback.onCancelJobRunnable = onCancel;
        return this;
    }

    public final LoopJob loop() {
        return this.loop(null);
    }

    public final LoopJob loop(String name) {
        return new LoopJob(name, this);
    }

    public final Job delayed(long delay) {
        return this.delayed(null, delay);
    }

    /**
     * The delay is relative milliseconds, added to the current time on the first march.
     */
    public final Job delayed(String name, long delay) {
        return new DelayedJob(name, this, DelayedJob.Time.relative(delay));
    }

    public final Job runAtTime(long time) {
        return this.runAtTime(null, time);
    }

    /**
     * time is an absolute epoch-millisecond value.
     */
    public final Job runAtTime(String name, long time) {
        return new DelayedJob(name, this, DelayedJob.Time.absolute(time));
    }

    public final Job retry(int times) {
        return this.retry(null, times);
    }

    public final Job retry(String name, int times) {
        // The limit is one more than the retry count, so retry(2) passes a limit of 3.
        return new LoopJob(name, this).addLife(LoopJob.STOP_IF_SUBJOB_SUCCESSFUL).limit(times + 1);
    }

    public final Job callback(JobCallback callback) {
        // Same as setCallback but returns the job for chaining.
        this.innerCallback.userCallback = callback;
        return this;
    }

    /**
     * 是否正在队列中
     *
     * @return
     */
    public final boolean isInQueue() {
        return this.isInQueue;
    }

    final void setIsInQueue(boolean isInQueue) {
        this.isInQueue = isInQueue;
    }

    public final State getState() {
        return this.state;
    }

    final void setState(State state) {
        this.state = state;
    }

    public final JobSession getSession() {
        return session;
    }

}
