/*
 * Runs PlayerTask and then PyTask, creating each one on the main thread or on its own executor as
 * the task requests, and stores each result under the task's class.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.startup.PlayerTask;
import com.github.tvbox.osc.startup.PyTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/** Runs the app's startup tasks in order and keeps each result in StartupResults. */
public final class StartupTask implements Runnable {
    @Override
    public final void run() {
        // Array order is start order; a later task waits for an earlier one only when the earlier
        // one asks to be waited for.
        BaseStartupTask<?>[] tasks = {new PlayerTask(), new PyTask()};
        for (BaseStartupTask<?> task : tasks) {
            CountDownLatch done = new CountDownLatch(1);
            Runnable create = () -> {
                try {
                    StartupResults.RESULTS.put(task.getClass(), new StartupResult(task.create(AppUtils.application)));
                } finally {
                    // Placed in finally, so a create that throws still releases the wait; its
                    // result is then missing from RESULTS.
                    done.countDown();
                }
            };
            // A Handler's post stands in as the Executor when the task must be created on the main
            // thread.
            Executor executor = task.callCreateOnMainThread()
                    ? new Handler(Looper.getMainLooper())::post : task.createExecutor();
            executor.execute(create);
            if (task.waitOnMainThread()) {
                try {
                    done.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and skips any remaining tasks.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
