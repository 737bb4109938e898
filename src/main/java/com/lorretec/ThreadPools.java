package com.lorretec;

import android.os.Process;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared thread pools: type -> priority -> pool. */
public final class ThreadPools {
    /**
     * Outer key is the pool type, inner key the thread priority, so one type can hold a pool per
     * priority.
     */
    public static final Map<Integer, Map<Integer, ExecutorService>> POOLS_BY_TYPE = new HashMap<>();

    public static final class PoolFactory {
        /** Type -2 is the shared cached pool; its threads run at the given priority. */
        public static ExecutorService createPool(int type, int priority) {
            // A cached pool makes threads on demand and reuses idle ones; names read
            // pool-<type>-<priority>, e.g. pool--2-5.
            return Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "pool-" + type + "-" + priority);
                // setPriority throws IllegalArgumentException outside
                // Thread.MIN_PRIORITY..MAX_PRIORITY (1..10), so priority must lie in that range.
                thread.setPriority(priority);
                return thread;
            });
        }
    }
}
