/*
 * Builds socket jobs from fluent settings. A single job chains an ImSocketRequestJob into an
 * ImSocketResponseJob, with the success, fail and cancel callbacks attached. A batch job runs
 * several non-looping single builders, either one by one or all together, and gathers each
 * sub-response into one map keyed by sub-tag. Either kind can be wrapped in a loop that is bounded
 * by Life checks. Every built job registers its tag in a shared static map when it starts, so
 * starting a job cancels any earlier job that has the same tag. build must run before the batch
 * success callback reads each sub-builder's response field.
 */
package com.elveza.android.imessage.socket.job;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.JobRunnable;
import com.elveza.android.imessage.lib.job.jobs.BatchJob;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.job.jobs.LoopJob;
import com.elveza.android.imessage.lib.job.jobs.LoopJob.Life;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.heartbeat.ImHeartbeatManager;
import com.elveza.android.imessage.socket.life.ActivityLife;
import com.elveza.android.imessage.socket.life.FragmentLife;
import com.elveza.android.imessage.socket.life.ViewLife;
import com.elveza.android.imessage.socket.protocol.ImProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * ImSocketJobBuilder, 负责创建 ImSocketRequestJob 的 builder。
 * 请使用 {@link #create(ImProtocol, String, MapData)} 方法来创建一个builder。
 * @see ImSocketRequestJob
 */
public class ImSocketJobBuilder {
    public final static String TAG = "ImSocketJobBuilder";

    /**
     * Key under which the batch success callback stores the per-tag map of sub-results;
     * getResultOfBatchJob reads it back.
     */
    private static final Key<HashMap<String, MapData>> KEY_BATCH_RESULT = Key.define("BATCH_RESULT");
    /**
     * Shared registry from tag to the most recently started job, guarded by synchronizing on
     * itself. Being a WeakHashMap, an entry can vanish once nothing else holds a strong reference
     * to its tag string.
     */
    private final static WeakHashMap<String, Job> EM_JOBS = new WeakHashMap<String, Job>();

    private JobRunnable runOnSuccess;
    private JobRunnable runOnFail;
    private JobRunnable runOnCancel;

    private ImProtocol protocol;
    private MapData requestParam;

    private String autoCancelTag;
    private long intervalMs;
    /**
     * Sub-builders of a batch; checkBatch rejects looping or nested batch builders here.
     */
    private ImSocketJobBuilder[] nonRepeatBuilders;
    private boolean isBatch;

    /**
     * Lives added by lifeWith; for a looping single job, build also appends one that watches for
     * cancellation.
     */
    private List<Life> lifeSet = new ArrayList<Life>();

    /**
     * Set only by build; the batch success callback reads this field from each sub-builder, so it
     * is null until that sub-builder has been built.
     */
    private ImSocketRequestJob request;
    private ImSocketResponseJob response;
    private boolean isLooper;
    /**
     * True runs batch sub-jobs one by one (oneByOne); false runs them freeForAll.
     */
    private boolean executeOneByOne;

    private ImSocketRequestJob.ParamModifier paramModifier;

    private static void checkNull(Object obj, String member) {
        if (obj == null)
            throw new NullPointerException(member + " can not be null!");
    }

    /**
     * 根据协议类型构造一个ImSocketJob
     *
     * @param protocol    协议类型
     * @param autoCancelTag 用tag来定义那些相同的job只需要执行一次，新提交的相同tag的job会取消旧的未完成job
     * @param requestParam    携带的请求参数MapData
     * @return ImSocketJobBuilder
     */
    public static ImSocketJobBuilder create(ImProtocol protocol, String autoCancelTag, MapData requestParam) {
        return new ImSocketJobBuilder(protocol, autoCancelTag, requestParam);
    }


    /**
     * No tag is set, so the job never enters the same-tag cancellation registry.
     */
    public static ImSocketJobBuilder create(ImProtocol protocol, MapData requestParam) {
        return new ImSocketJobBuilder(protocol, requestParam);
    }

    public static ImSocketJobBuilder createBatch(ImSocketJobBuilder[] jobBuilders, String autoCancelTag) {
        return createBatch(jobBuilders, autoCancelTag, false);
    }

    /**
     * isWaterFall chooses sequential execution of the sub-jobs; the two-argument overload passes
     * false.
     */
    public static ImSocketJobBuilder createBatch(ImSocketJobBuilder[] jobBuilders, String autoCancelTag, boolean isWaterFall) {
        ImSocketJobBuilder builder = new ImSocketJobBuilder(jobBuilders, autoCancelTag);
        builder.executeOneByOne = isWaterFall;
        return builder;
    }

    private ImSocketJobBuilder(ImProtocol protocol, MapData requestParam) {
        checkNull(protocol, "protocol");
        this.protocol = protocol;
        this.requestParam = requestParam;
    }

    private ImSocketJobBuilder(ImProtocol protocol, String autoCancelTag, MapData requestParam) {
        checkNull(protocol, "protocol");
        checkNull(autoCancelTag, "tag");
        this.protocol = protocol;
        this.autoCancelTag = autoCancelTag;
        this.requestParam = requestParam;
    }

    private ImSocketJobBuilder(ImSocketJobBuilder[] jobBuilders, String tag) {
        checkNull(jobBuilders, "jobBuilders");
        checkNull(tag, "tag");

        this.nonRepeatBuilders = jobBuilders;
        this.isBatch = true;
        this.autoCancelTag = tag;
    }

    /**
     * 设置参数
     *
     * @param requestParam    请求参数
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder param(MapData requestParam) {
        checkNull(requestParam, "requestParam");
        this.requestParam = requestParam;
        return this;
    }

    /**
     * 设置job执行完成后回调函数,回调函数中执行代码
     *
     * @param runOnSuccess 函数
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder onSuccess(JobRunnable runOnSuccess) {
        checkNull(runOnSuccess, "runOnSuccess");
        this.runOnSuccess = runOnSuccess;
        return this;
    }

    /**
     * 设置job执行失败的回调函数,回调函数中执行代码
     *
     * @param runOnFail 函数
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder onFail(JobRunnable runOnFail) {
        checkNull(runOnFail, "runOnFail");
        this.runOnFail = runOnFail;
        return this;
    }

    /**
     * 设置job被取消后的回调函数，回调函数中执行代码
     *
     * @param runOnCancel 函数
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder onCancel(JobRunnable runOnCancel) {
        checkNull(runOnCancel, "runOnCancel");
        this.runOnCancel = runOnCancel;
        return this;
    }

    /**
     * 设置该job为循环执行
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder repeat() {
        // Resets the interval to the 5000 ms heartbeat value, so it overrides any earlier interval
        // call: interval(3000).repeat() ends at 5000 ms, while repeat().interval(3000) ends at
        // 3000 ms.
        this.intervalMs = ImHeartbeatManager.HEARTBEAT_INTERVAL;
        isLooper = true;
        return this;
    }

    /**
     * 设置循环的执行间隔（毫秒）, repeat() 后默认5000毫秒
     * @param intervalMs   间隔
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder interval(long intervalMs) {
        // Zero or negative values are ignored and the previous interval stays in place.
        if (intervalMs > 0) {
            this.intervalMs = intervalMs;
        }
        return this;
    }

    public ImSocketJobBuilder setParamModifier(ImSocketRequestJob.ParamModifier paramModifier) {
        this.paramModifier = paramModifier;
        return this;
    }

    /**
     * 给该job添加activity的生命周期管理
     *
     * @param activity
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder lifeWith(Activity activity) {
        lifeSet.add(new ActivityLife(activity));
        return this;
    }

    /**
     * 给该job添加fragment的生命周期管理
     *
     * @param fragment
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder lifeWith(Fragment fragment) {
        lifeSet.add(new FragmentLife(fragment));
        return this;
    }

    /**
     * 给该job添加view的生命周期管理
     *
     * @param view
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder lifeWith(View view) {
        lifeSet.add(new ViewLife(view));
        return this;
    }

    /**
     * 给该job增加一个自定义的生命周期管理
     *
     * @param life    見LoopJob.Life
     * @return ImSocketJobBuilder
     */
    public ImSocketJobBuilder lifeWith(Life life) {
        lifeSet.add(life);
        return this;
    }

    /**
     * 构造一个ImSocketRequestJob的job
     *
     * @return Job
     */
    public Job build() {
        Job job;
        if (isBatch) {
            job = buildBatch();
        } else {
            // A missing parameter becomes an empty MapData, because the request job clones it in
            // its constructor.
            if (requestParam == null) {
                requestParam = new MapData();
            }

            request = new ImSocketRequestJob(protocol, requestParam);
            response = new ImSocketResponseJob(request);
            // The modifier may be null; the request job checks for null before calling it.
            request.setParamModifier(paramModifier);

            // The response job is chained after the request and owns the success callback. The
            // fail and cancel callbacks sit on the outer chain.
            Job job0 = request
                    .then(
                            response
                                    .onSuccessThen(runOnSuccess)
                    )
                    .onFailThen(runOnFail)
                    .onCancelThen(runOnCancel);

            if (isLooper) {
                // Keeps the loop alive until either the request or the response has been
                // cancelled; consume and reset do nothing, so this Life never limits the loop by
                // count.
                Life stopBeforeDeadLife = new Life() {
                    @Override
                    public State check(LoopJob job) {
                        if (!(request.getState().isCancelled() || response.getState().isCancelled())) {
                            return State.STATE_ALIVE;
                        } else {
                            return State.STATE_DEAD;
                        }
                    }

                    @Override
                    protected void consume(LoopJob job) {
                    }

                    @Override
                    protected void reset(LoopJob job) {
                    }
                };

                lifeSet.add(stopBeforeDeadLife);

                // Every Life gathered so far, including the cancellation watcher, bounds the loop.
                // The loop repeats every intervalMs, which stays 0 unless repeat or interval set
                // it.
                job0 = job0.loop()
                        .interval(intervalMs)
                        .addLife(lifeSet.toArray(new Life[0]));
            }

            job = job0.tag(autoCancelTag)
                    .onBeforeStart(
                            new JobRunnable() {
                                @Override
                                public void run(Job nowJob) {
                                    // A null or empty tag skips the registry completely, so such
                                    // jobs never cancel one another.
                                    if (autoCancelTag != null && !autoCancelTag.isEmpty()) {
                                        synchronized (EM_JOBS) {
                                            // The old entry is removed and replaced under the
                                            // lock, so two jobs with the same tag starting at the
                                            // same time cannot both survive. If the same job
                                            // starts again, it is not cancelled.
                                            Job preJob = EM_JOBS.remove(autoCancelTag);
                                            if (preJob != null && (nowJob != preJob)) {
                                                // The warning is logged only for an old job still
                                                // pending, but the old job is cancelled in every
                                                // case.
                                                if (preJob.getState().isUndone() ||
                                                        preJob.getState().isUnstarted()) {
                                                    LogAgent.w(TAG, "a same tag[" + autoCancelTag + "]" +
                                                            " job started：" + nowJob + ", cancel the old job: " + preJob);
                                                }
                                                preJob.cancel();
                                            }
                                            EM_JOBS.put(autoCancelTag, nowJob);
                                        }
                                    }
                                }
                            }
                    );
        }

        return job;
    }

    /**
     * Builds each sub-job first, which also fills each sub-builder's response field, then wraps
     * them in a BatchJob that has the same callbacks, looping and tag handling as a single job.
     */
    private Job buildBatch() {
        checkBatch();

        Job[] jobs = new Job[nonRepeatBuilders.length];
        for (int i = 0; i < nonRepeatBuilders.length; i++) {
            jobs[i] = nonRepeatBuilders[i].build();
        }

        BatchJob job = Job.makeBatch(jobs);

        final Job plainJob = job;

        if (executeOneByOne) {
            job.oneByOne();
        } else {
            job.freeForAll();
        }

        job.onCancelThen(runOnCancel).
                onFailThen(runOnFail).
                onSuccessThen(
                        new JobRunnable() {
                            @Override
                            public void run(Job nowJob) {
                                MapData result = new MapData();
                                HashMap<String, MapData> results = new HashMap<String, MapData>();

                                // Each sub-result goes under its sub-builder's autoCancelTag.
                                // Sub-builders created without a tag all share the null key, and a
                                // sub-builder with a duplicate tag overwrites the earlier entry.
                                for (ImSocketJobBuilder builder : nonRepeatBuilders) {

                                    results.put(
                                            builder.autoCancelTag,
                                            builder.response.getResult()
                                    );
                                }

                                result.set(KEY_BATCH_RESULT, results);

                                // The batch result is set before the user callback runs, so
                                // getResultOfBatchJob works inside that callback.
                                nowJob.setResult(result);

                                runOnSuccess.run(nowJob);
                            }
                        }
                );

        Job batchJob;
        // Only the outer batch may loop; unlike a single job, no cancellation watcher is added
        // here.
        if (isLooper) {
            batchJob = job.loop()
                    .interval(intervalMs)
                    .addLife(lifeSet.toArray(new Life[0]));
        } else {
            batchJob = plainJob;
        }

        return batchJob
                .tag(autoCancelTag)
                .onBeforeStart(
                        new JobRunnable() {
                            @Override
                            public void run(Job nowJob) {
                                if (autoCancelTag != null && !autoCancelTag.isEmpty()) {
                                    synchronized (EM_JOBS) {
                                        Job preJob = EM_JOBS.remove(autoCancelTag);
                                        if (preJob != null && (nowJob != preJob)) {
                                            if (preJob.getState().isUndone() ||
                                                    preJob.getState().isUnstarted()) {
                                                LogAgent.w(TAG, "a same tag[" + autoCancelTag + "]" +
                                                        " batch-job started：" + nowJob +
                                                        ", cancel the old job: " + preJob);
                                            }
                                            preJob.cancel();
                                        }
                                        EM_JOBS.put(autoCancelTag, nowJob);
                                    }
                                }
                            }
                        }
                );
    }

    private void checkBatch() {
        // An empty sub-builder array fails at build time, not at createBatch.
        if (nonRepeatBuilders.length == 0) {
            throw new RuntimeException("no job builder found!");
        }

        for (ImSocketJobBuilder eachBuilderOfBatch : nonRepeatBuilders) {

            if (eachBuilderOfBatch.isLooper) {
                throw new RuntimeException(
                        "this nested sub-job can not be looper job in batch job builder! tag: " +
                        eachBuilderOfBatch.autoCancelTag
                );
            }

            if (eachBuilderOfBatch.isBatch) {
                throw new RuntimeException(
                        "this nested sub-job can not be batch job in batch job builder! tag: " +
                        eachBuilderOfBatch.autoCancelTag
                );
            }
        }
    }

    /**
     * 获取batchjob中每一步Job的执行结果：
     * <pre><code>
     *     //澄清：没有一定有result字段的，有些job没有成功了就不需要填sucess，所以会拿到null
     *     //所以得做null的判断。
     *     MapData result = ImSocketJobBuilder.getResultOfBatchJob("tag", job);
     *     if(result == null){
     *         //啥都没有
     *     } else {
     *         //至少有result了，再看里面有没有数据，通过get方法拿。
     *     }
     * </code></pre>
     * @param jobTag    任务的tag（job level）
     * @param batchJob  返回的job实例
     * @return MapData. 请注意，里面的result的字段也是可能为null. 所以还得做null的判断。
     */
    public static MapData getResultOfBatchJob(String jobTag, Job batchJob){
        // Returns null when the batch has no result yet, or when the result lacks the batch map.
        // It also returns null when that tag has no entry or its response had no result.
        MapData data = batchJob.getResult();
        if(data == null){
            return null;
        } else {
            HashMap<String, MapData> results = data.get(KEY_BATCH_RESULT);
            if(results == null){
                return null;
            } else {
                return results.get(jobTag);
            }
        }
    }
}
