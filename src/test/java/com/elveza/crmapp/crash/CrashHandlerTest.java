/*
 * Checks that CrashHandler swallows a worker thread's uncaught exception. A recording handler is
 * made the default just before init, and it stays empty after the worker dies.
 */
package com.elveza.crmapp.crash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsCapturedAndGoesNoFurther() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // join returns only after the worker's uncaught exception has been handled on that thread,
        // so the check below sees the final state.
        worker.join();

        assertNull(passedOn[0]);
    }
}
