package com.github.tvbox.osc.startup;

import android.content.Context;

import com.lorretec.BaseStartupTask;
import com.lorretec.ExecutorManager;
import com.lorretec.LocalServerManager;

import java.util.concurrent.Executor;

/** Prepares the player side at start: starts the local server, which hands the player its port. */
public final class PlayerTask extends BaseStartupTask<String> {
    @Override
    public Executor createExecutor() {
        return ExecutorManager.getInstance().executor;
    }

    /** Returns the local server's address. */
    @Override
    public String create(Context context) {
        LocalServerManager manager = LocalServerManager.getInstance();
        manager.startServer();
        return manager.getServerUrl(false);
    }

    @Override
    public boolean callCreateOnMainThread() {
        // create runs on ExecutorManager's pool, not on the main thread.
        return false;
    }

    @Override
    public boolean waitOnMainThread() {
        // StartupTask waits for the server to start before it runs the next task.
        return true;
    }
}
