package com.lorretec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.tvbox.osc.startup.PyTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests begin behind the app's start: Robolectric creates App from the manifest, and each test waits
 * for its startup tasks. The app's singletons outlive a test in Robolectric's class loader, so they are
 * put back to the state of a new process afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    @Before
    public void awaitStartup() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        // PyTask's result marks the end of startup here. The main looper is idled on each pass so
        // that tasks posted to it run.
        while (StartupResults.obtain(PyTask.class) == null) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("the app's startup did not finish");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void endProcess() {
        // The server is stopped before its reference is dropped, since nothing here could reach it
        // once the reference is null.
        if (LocalServerManager.instance != null && LocalServerManager.instance.server != null) {
            LocalServerManager.instance.server.stop();
        }
        LocalServerManager.instance = null;
        if (CacheManager.instance != null) CacheManager.instance.close();
        CacheManager.instance = null;
        AppUtils.application = null;
        StartupResults.RESULTS.clear();
        ActivityTracker.INSTANCE.activityList.clear();
        ActivityTracker.INSTANCE.startedCount = 0;
        ActivityTracker.INSTANCE.inBackground = false;
        ParseConfig.get().setDefaultParse(null);
    }
}
