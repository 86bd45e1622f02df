/*
 * Formats and writes log lines on one background thread, so callers return without waiting for
 * String.format or the log call. Each method captures its arguments in a task submitted to one
 * shared executor, so entries are written in submission order. A bad format string throws on that
 * thread, and the exception stays in the discarded Future instead of reaching the caller.
 */
package com.elveza.android.imessage.lib.job;

import com.elveza.android.imessage.lib.org.LogAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobLogger
{
    /**
     * a scheduled executor with a single thread; only submit is used, so it acts as a plain serial
     * queue.
     */
    private static final ExecutorService logWorker = Executors.newSingleThreadScheduledExecutor();


    public static void v(final String tag, final String format, final Object ...args)
    {
        logWorker.submit(new Runnable() {
            @Override
            public void run() {
                // args are formatted when the task runs, so a mutable argument changed in between
                // logs its later value.
                LogAgent.v(tag, String.format(format, args));
            }
        });

    }

    public static void i(final String tag, final String format, final Object ...args)
    {
        logWorker.submit(new Runnable() {
            @Override
            public void run() {

                LogAgent.i(tag, String.format(format, args));
            }
        });

    }

    public static void d(final String tag, final String format, final Object ...args)
    {
        logWorker.submit(new Runnable() {
            @Override
            public void run() {
                LogAgent.d(tag, String.format(format, args));
            }
        });
    }

    public static void w(final String tag, final String format, final Object ...args)
    {
        logWorker.submit(new Runnable() {
            @Override
            public void run() {
                LogAgent.w(tag, String.format(format, args));
            }
        });
    }

    public static void e(final String tag, final String format, final Object ...args)
    {
        logWorker.submit(new Runnable() {
            @Override
            public void run() {
                LogAgent.e(tag, String.format(format, args));
            }
        });
    }

    /**
     * the throwable is passed through unformatted alongside the formatted message.
     */
    public static void e(
            final String tag, final Throwable throwable, final String format, final Object ...args)
    {
        logWorker.submit(new Runnable() {
            @Override
            public void run() {
                LogAgent.e(tag, String.format(format, args), throwable);
            }
        });
    }

}
