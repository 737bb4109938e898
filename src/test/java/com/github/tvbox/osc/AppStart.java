package com.github.tvbox.osc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.tvbox.osc.startup.PlayerTask;
import com.github.tvbox.osc.ui.activity.H5Activity;
import com.lorretec.LocalHttpServer;
import com.lorretec.StartedApp;
import com.lorretec.StartupResults;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric, its host (README): prints the local server's port and address,
 * opens H5Activity on that address and keeps serving for -Dstart.seconds (default 3) while the main
 * looper runs. Not one of the tests: `mvn test` runs it only when asked with -Dtest=AppStart.
 */
public class AppStart extends StartedApp {
    @Test
    public void start() throws InterruptedException {
        // PlayerTask's result is the local server address the page is opened on.
        String address = StartupResults.obtain(PlayerTask.class).getResult();
        System.out.println("Local server on port " + LocalHttpServer.port + ": " + address);
        Robolectric.buildActivity(H5Activity.class,
                new Intent().putExtra(H5Activity.URL_EXTRA_KEY, address)).setup();
        // Wall-clock deadline in ms; -Dstart.seconds=5 keeps serving for 5000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 3);
        while (System.currentTimeMillis() < end) {
            // Idling runs work posted to the main thread; the 20 ms sleep keeps the loop from
            // spinning at full speed.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
