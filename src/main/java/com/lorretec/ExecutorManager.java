package com.lorretec;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executor that startup tasks are created on when they don't run on the main thread. */
public final class ExecutorManager {
    public static final ExecutorManager INSTANCE = new ExecutorManager();

    /**
     * A cached pool: threads are made as needed and reused while idle.
     */
    public final Executor executor = Executors.newCachedThreadPool();

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }
}
