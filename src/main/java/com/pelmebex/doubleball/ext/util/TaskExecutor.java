/*
 * Runs background tasks on one shared pool of 5 core and at most 10 threads with a 10-slot queue.
 * Extra threads start only once the queue is full; beyond that, DiscardPolicy silently drops new
 * tasks.
 */
package com.pelmebex.doubleball.ext.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static ThreadPoolExecutor executor;

    static {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(10);
        RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.DiscardPolicy();
        executor = new ThreadPoolExecutor(5, 10, 5000L, TimeUnit.SECONDS, queue, rejectedExecutionHandler);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
