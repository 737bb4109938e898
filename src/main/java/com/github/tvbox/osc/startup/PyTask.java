package com.github.tvbox.osc.startup;

import android.content.Context;

import com.lorretec.BaseStartupTask;
import com.lorretec.ExecutorManager;
import com.lorretec.StartupResults;
import com.github.tvbox.osc.base.App;
import com.undcover.freedom.pyramid.PythonLoader;

import java.util.concurrent.Executor;

public final class PyTask extends BaseStartupTask<String> {
    @Override
    public Executor createExecutor() {
        return ExecutorManager.getInstance().executor;
    }

    @Override
    public String create(Context context) {
        PythonLoader.getInstance().setApplication(App.instance);
        // Hands back the result produced by PlayerTask
        return StartupResults.obtain(PlayerTask.class).getResult();
    }

    @Override
    public boolean callCreateOnMainThread() {
        return false;
    }

    @Override
    public boolean waitOnMainThread() {
        return true;
    }
}
