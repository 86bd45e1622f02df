/*
 * Repeats one sub-job inside a parent job, with the parent's doMarch moving the sub-job through
 * start, finish, reset and restart. On each march after the first, once the sub-job has left the
 * queue, the registered Life objects are polled and the worst verdict wins. DEAD ends the loop
 * with the sub-job's state, SLEEPING waits for a later march, and ALIVE resets the sub-job and
 * lets every Life record one used round. The sub-job is restarted only after its reset completes.
 * Resetting the loop resets the sub-job and every Life, and cancelling it cancels the sub-job.
 */
package com.elveza.android.imessage.lib.job.jobs;

import java.util.ArrayList;

/**
 * Job作为subJob的生命容器
 */
public final class LoopJob extends Job {
    // ################################ life types
    public static abstract class Life {
        /**
         * When several lives are combined, DEAD outranks SLEEPING, and SLEEPING outranks ALIVE.
         */
        public static enum State {
            STATE_ALIVE,
            STATE_SLEEPING,
            STATE_DEAD
        }

        /**
         * check subjob if alive.
         * 让生命检验者检查指定LoopJob，从而告知LoopJob是否应该重播subjob。
         *
         * @param loopJob loopJob to check
         * @return life's state
         */
        public abstract State check(LoopJob loopJob);

        /**
         * Called from isResetComplete when the whole loop is reset, so a life can restore its
         * starting counters or timestamps.
         */
        protected abstract void reset(LoopJob loopJob);

        /**
         * Called once per replay, only after an ALIVE verdict and after the sub-job has been
         * reset.
         */
        protected abstract void consume(LoopJob loopJob);

        protected Job getLoopSubjob(LoopJob loopJob) {
            return loopJob.getSubJob();
        }


        /**
         * Starts from ALIVE, so an empty array or an all-null array yields ALIVE. DEAD stops the
         * scan at once. SLEEPING is kept but the scan goes on, so a later DEAD can still win.
         * Example: [ALIVE, SLEEPING, ALIVE] gives SLEEPING, and [SLEEPING, DEAD] gives DEAD.
         */
        private static State checkLifeSet(LoopJob loopJob, Life[] lifes) {
            State result = State.STATE_ALIVE;
            for (Life life : lifes) {
                if (life != null) {
                    State state = life.check(loopJob);
                    if (state == State.STATE_DEAD) {
                        result = state;
                        break;
                    } else if (state == State.STATE_SLEEPING) {
                        result = state;
                    }
                }
            }

            return result;
        }


        /**
         * Lives are consumed in array order, and null entries are skipped just as they are in
         * checkLifeSet.
         */
        private static void consumeLifeSet(LoopJob loopJob, Life[] lifes) {
            for (Life life : lifes) {
                if (life != null) {
                    life.consume(loopJob);
                }
            }
        }

    }

    /**
     * Typed empty array passed to toArray so that it returns a Life[].
     */
    private static final Life[] LifeTypeToken = new Life[0];
    /**
     * Always begins with STOP_IF_SUBJOB_CANCELLED. The interval, age and limit methods replace an
     * existing life of the same class, while addLife appends.
     */
    private final ArrayList<Life> lifeSet = new ArrayList<Life>();

    private final Job subJob;

    /**
     * Stays false until the first march starts the sub-job. isResetComplete clears it, so the
     * first march after a reset starts the sub-job afresh without consulting the lives.
     */
    private volatile boolean isStarted = false;


    public LoopJob(String name, Job subJob) {
        // A null name becomes empty, giving the name "LoopJob-".
        super("LoopJob-" + (name == null ? "" : name));

        lifeSet.add(STOP_IF_SUBJOB_CANCELLED);

        if (subJob == null) {
            throw new IllegalArgumentException("LoopJob need a sub-job!");
        }
        this.subJob = subJob;
        this.subJob.getSession().joinSession(this.getSession());
    }

    public LoopJob(Job subJob) {
        this("LoopJob", subJob);
    }

    public Job getSubJob() {
        return this.subJob;
    }


    @Override
    protected State doMarch() {
        // check subjob
        if (!isStarted) {
            // The first run happens without any life check, and the loop reports undone.
            subJob.start();
            isStarted = true;
        } else {
            // While the sub-job is still queued, nothing is checked, and the loop stays undone.
            if (!subJob.isInQueue()) {
                // A sub-job still resetting from the previous round is restarted only once its
                // reset is confirmed complete. The lives are not consulted on that march.
                if (subJob.getState().getCode() == State.StateCode.UNDONE_RESETTING) {
                    if (makeSureResetComplete(subJob)) {
                        subJob.start();
                    }
                } else {
                    // The same array snapshot is used for both the check and the consume, so lives
                    // added in between don't take part in this round.
                    Life[] lifes = lifeSet.toArray(LifeTypeToken);
                    Life.State check = Life.checkLifeSet(this, lifes);
                    if (check == null) {
                        check = Life.State.STATE_DEAD;
                    }

                    if (check == Life.State.STATE_DEAD) {
                        // The loop finishes with the sub-job's last state (for example success,
                        // fail or cancelled), and its message is prefixed.
                        return State.fromState(subJob.getState()).withMessage("loop-subjob state-> " + subJob.getState().getMessage());
                    } else if (check == Life.State.STATE_SLEEPING) {
                        // sleeping: wait for the next march
                    } else {
                        // alive
                        subJob.resetNow();
                        Life.consumeLifeSet(this, lifes);
                    }
                }
            }
        }
        // Every path that doesn't end the loop returns undone, so the loop keeps being marched.
        return State.undone();
    }

    @Override
    protected void doReset() {
        super.doReset();
        subJob.reset();
    }


    @Override
    protected void doCancel() {
        super.doCancel();
        subJob.cancel();
    }


    @Override
    protected boolean isResetComplete() {
        // Reports completion only once the sub-job has finished resetting. At that point the lives
        // are reset, for example a CountDownLife returns to its initial count.
        if (makeSureResetComplete(subJob)) {
            isStarted = false;
            for (Life life : lifeSet) { // reflush all the life object
                life.reset(this);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean isCancelComplete() {
        // Cancellation counts as done as soon as the sub-job is no longer queued.
        return !subJob.isInQueue();
    }



    /**
     * Appends without removing duplicates. A life added twice is checked and consumed twice per
     * round, so a CountDownLife would then drop by 2 each replay.
     */
    public LoopJob addLife(Life... lifeToSet) {
        for (Life lt : lifeToSet) {
            lifeSet.add(lt);
        }
        return this;
    }


    /**
     * Replaces the first IntervalLife already in the set, including one added through addLife, or
     * else appends one. msc is the minimum gap in milliseconds between replays.
     */
    public LoopJob interval(long msc) {
        IntervalLife life = new IntervalLife(msc);

        boolean setRepeat = false;
        for (int i = 0; i < lifeSet.size(); ++i) {
            if (lifeSet.get(i) instanceof IntervalLife) {
                lifeSet.set(i, life);
                setRepeat = true;
                break;
            }
        }
        if (!setRepeat) {
            lifeSet.add(life);
        }

        return this;
    }

    /**
     * Replaces or appends an AgeLife, so the loop dies once msc milliseconds have passed since its
     * first life check.
     */
    public LoopJob age(long msc) {
        AgeLife life = new AgeLife(msc);

        boolean setAge = false;
        for (int i = 0; i < lifeSet.size(); ++i) {
            if (lifeSet.get(i) instanceof AgeLife) {
                lifeSet.set(i, life);
                setAge = true;
                break;
            }
        }
        if (!setAge) {
            lifeSet.add(life);
        }

        return this;
    }

    public LoopJob limit(int count) {
        // Uses count - 1 because the first run skips the life checks. Example for limit(3): the
        // count starts at 2, so the check after run 1 sees 2 and returns ALIVE, leaving 1. The
        // check after run 2 sees 1 and returns ALIVE, leaving 0. The check after run 3 sees 0 and
        // returns DEAD, giving three runs. limit(1) and limit(0) both give a single run.
        CountDownLife life = new CountDownLife(count - 1); // it will run at least one

        boolean setLimit = false;
        for (int i = 0; i < lifeSet.size(); ++i) {
            if (lifeSet.get(i) instanceof CountDownLife) {
                lifeSet.set(i, life);
                setLimit = true;
                break;
            }
        }
        if (!setLimit) {
            lifeSet.add(life);
        }

        return this;
    }



    /**
     * The first check stamps the current time, so even the first replay waits a full interval.
     * consume restamps the time at each replay. Example with interval 1000: a check at t returns
     * SLEEPING until t+1000. After a replay at t+1000, the next replay comes no sooner than
     * t+2000. An interval of 0 or less is always ALIVE.
     */
    public static class IntervalLife extends Life {
        private final long interval;
        private volatile long lastCheckAliveTimestamp = -1;

        public IntervalLife(long interval) {
            super();
            this.interval = interval;
        }

        @Override
        public State check(LoopJob loopJob) {
            long now = System.currentTimeMillis();
            if (lastCheckAliveTimestamp == -1) {
                lastCheckAliveTimestamp = now;
            }
            if (now - lastCheckAliveTimestamp >= interval) {
                return State.STATE_ALIVE;
            }
            return State.STATE_SLEEPING;
        }

        @Override
        protected void reset(LoopJob loopJob) {
            lastCheckAliveTimestamp = -1;
        }

        @Override
        protected void consume(LoopJob loopJob) {
            lastCheckAliveTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * The timestamp is set at the first check and is never moved by consume. The loop therefore
     * dies age milliseconds after the first check (the end of run 1), not after construction, and
     * a reset restarts that clock.
     */
    public static class AgeLife extends Life {
        private final long age;
        private volatile long lastCheckAliveTimestamp = -1;

        public AgeLife(long age) {
            super();
            this.age = age;
        }

        @Override
        public State check(LoopJob loopJob) {
            long now = System.currentTimeMillis();
            if (lastCheckAliveTimestamp == -1) {
                lastCheckAliveTimestamp = now;
            }
            if (now - lastCheckAliveTimestamp >= age) {
                return State.STATE_DEAD;
            }
            return State.STATE_ALIVE;
        }

        @Override
        protected void reset(LoopJob loopJob) {
            lastCheckAliveTimestamp = -1;
        }

        @Override
        protected void consume(LoopJob loopJob) {

        }
    }

    /**
     * ALIVE while count is above zero. Each replay decrements it, and a reset restores initCount.
     */
    public static class CountDownLife extends Life {
        private final int initCount;
        private volatile int count = 0;

        public CountDownLife(int count) {
            super();
            this.count = count;
            this.initCount = count;
        }

        @Override
        public State check(LoopJob loopJob) {
            return count > 0 ? State.STATE_ALIVE : State.STATE_DEAD;
        }

        @Override
        protected void reset(LoopJob loopJob) {
            count = initCount;
        }

        @Override
        protected void consume(LoopJob loopJob) {
            count -= 1;
        }
    }


    /**
     * Installed by the constructor in every LoopJob, so a cancelled sub-job always ends the loop.
     */
    public static final Life STOP_IF_SUBJOB_CANCELLED = new Life() {
        @Override
        public State check(LoopJob loopJob) {
            return loopJob.getSubJob().getState().isCancelled() ? State.STATE_DEAD : State.STATE_ALIVE;
        }

        @Override
        protected void reset(LoopJob loopJob) {

        }

        @Override
        protected void consume(LoopJob loopJob) {

        }
    };

    /**
     * Opt-in through addLife. It ends the loop after the first successful run, which makes the
     * loop retry until the sub-job succeeds.
     */
    public static final Life STOP_IF_SUBJOB_SUCCESSFUL = new Life() {
        @Override
        public State check(LoopJob loopJob) {
            return loopJob.getSubJob().getState().isSuccess() ? State.STATE_DEAD : State.STATE_ALIVE;
        }

        @Override
        protected void reset(LoopJob loopJob) {

        }

        @Override
        protected void consume(LoopJob loopJob) {

        }
    };

    /**
     * Opt-in through addLife. It ends the loop after the first failed run.
     */
    public static final Life STOP_IF_SUBJOB_FAILED = new Life() {
        @Override
        public State check(LoopJob loopJob) {
            return loopJob.getSubJob().getState().isFail() ? State.STATE_DEAD : State.STATE_ALIVE;
        }

        @Override
        protected void reset(LoopJob loopJob) {

        }

        @Override
        protected void consume(LoopJob loopJob) {

        }
    };

}
