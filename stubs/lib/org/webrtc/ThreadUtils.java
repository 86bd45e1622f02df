/*
 * Stand-in for org.webrtc.ThreadUtils of the patched WebRTC build the voice chat was made with
 * (no registry serves that build). Only the members the code uses.
 */
package org.webrtc;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {

    /** Waits for the latch, ignoring interrupts, and keeps the thread's interrupt flag. */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the task on the handler's thread ahead of its queue and waits until it has run. */
    public static void invokeAtFrontUninterruptibly(Handler handler, final Runnable runner) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runner.run();
            return;
        }
        final CountDownLatch barrier = new CountDownLatch(1);
        final RuntimeException[] thrown = new RuntimeException[1];
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    runner.run();
                } catch (RuntimeException e) {
                    thrown[0] = e;
                }
                barrier.countDown();
            }
        });
        awaitUninterruptibly(barrier);
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }
}
