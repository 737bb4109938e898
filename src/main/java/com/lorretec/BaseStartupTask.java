package com.lorretec;

import android.content.Context;

import java.util.concurrent.Executor;

/** A task of the app's start; StartupTask runs them in order and keeps their results. */
public abstract class BaseStartupTask<T> {
    public abstract Executor createExecutor();

    public abstract T create(Context context);

    /**
     * When true, create is posted to the main thread and createExecutor is not used.
     */
    public abstract boolean callCreateOnMainThread();

    /**
     * When true, StartupTask blocks until create finishes.
     */
    public abstract boolean waitOnMainThread();
}
