/*
 * Checks, against the app that StartedApp brings up, that the local HTTP server answers GET / with
 * an HTML page, and that the startup tasks left their traces. PythonLoader must hold App.instance,
 * and PlayerTask and PyTask must have recorded the same address, ending in the server's port.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.startup.PlayerTask;
import com.github.tvbox.osc.startup.PyTask;
import com.lorretec.LocalHttpServer;
import com.lorretec.StartedApp;
import com.lorretec.StartupResults;
import com.undcover.freedom.pyramid.PythonLoader;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StartTest extends StartedApp {
    /** The started app serves its index page on loopback, and its startup tasks ran in order. */
    @Test
    public void startServesIndexAndRunsStartupTasks() throws Exception {
        // The port is read from LocalHttpServer.port, which can move to the next number when
        // taken; try-with-resources closes the response body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + LocalHttpServer.port + "/").build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("text/html", response.header("Content-Type"));
            assertTrue(response.body().string().contains("<html>"));
        }
        assertSame(App.instance, PythonLoader.getInstance().application);
        String address = StartupResults.obtain(PlayerTask.class).getResult();
        assertTrue(address.endsWith(":" + LocalHttpServer.port + "/"));
        assertEquals(address, StartupResults.obtain(PyTask.class).getResult());
    }
}
