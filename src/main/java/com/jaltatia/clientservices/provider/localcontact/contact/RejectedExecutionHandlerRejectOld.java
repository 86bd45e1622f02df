/*
 * When the executor rejects a task, drops the oldest queued task, runs the new one in its place
 * and tells the dropped task to post a null picture; after shutdown the rejected task is ignored.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Removes the oldest queued request when the queue is full.
 */
public class RejectedExecutionHandlerRejectOld implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            Runnable pastRequest = executor.getQueue().poll();
            executor.execute(r);
            // Queued entries are cast to ContactPictureRetrieverAsyncTask, so this executor's
            // queue must hold only such tasks.
            if (pastRequest != null) {
                ((ContactPictureRetrieverAsyncTask) pastRequest).postNullPicture();
            }
        }
    }
}
