/*
 * Tests of the local HTTP server that the app starts: a path with no handler, moving to the next
 * port when the current one is taken, the branches of ActionRequestHandler, and the broadcast path
 * from SearchReceiver to EventBus. session() builds the sessions the handler sees. Events reach
 * the messages list only while searchBroadcastPostsKeyword has this instance registered.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.receiver.SearchReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LocalServerTest extends StartedApp {
    public final List<EventMessage> messages = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        messages.add(message);
    }

    /**
     * A dynamic proxy implementing IHTTPSession that returns the given Method for every call,
     * whatever was asked, so it is only usable where the code reads the session's method.
     */
    public static NanoHTTPD.IHTTPSession session(NanoHTTPD.Method method) {
        return (NanoHTTPD.IHTTPSession) Proxy.newProxyInstance(LocalServerTest.class.getClassLoader(),
                new Class<?>[]{NanoHTTPD.IHTTPSession.class}, (proxy, m, args) -> method);
    }

    /** A path that no handler takes answers 404; the addresses name the server's port. */
    @Test
    public void unknownPathIsNotFound() throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + LocalHttpServer.port + "/unknown").build()).execute()) {
            assertEquals(404, response.code());
        }
        LocalServerManager manager = LocalServerManager.getInstance();
        // getServerUrl(false) gives the server's full address, and getServerUrl(true) only its
        // port number as text.
        assertEquals(manager.server.getAddress(), manager.getServerUrl(false));
        assertEquals(String.valueOf(LocalHttpServer.port), manager.getServerUrl(true));
    }

    /** When the port is taken, the server starts on the next one and hands the player that port. */
    @Test
    public void takenPortMovesToTheNext() {
        // Keeps the current port so the finally block can restore it; the static field is shared
        // by every test in the JVM.
        int taken = LocalHttpServer.port;
        LocalServerManager second = new LocalServerManager();
        try {
            // The singleton's server still holds its port, so this start must take port + 1 and
            // write it to both LocalHttpServer.port and IjkMediaPlayer.dotPort.
            second.startServer();
            assertEquals(taken + 1, LocalHttpServer.port);
            assertEquals(taken + 1, second.server.getListeningPort());
            assertEquals(taken + 1, IjkMediaPlayer.dotPort);
            assertNotSame(LocalServerManager.getInstance().server, second.server);
        } finally {
            // Stopping the second server and restoring the port in finally keeps later tests
            // pointed at the first server, even when an assert fails.
            second.server.stop();
            LocalHttpServer.port = taken;
        }
    }

    /** The action handler takes only a POST of its (hidden) path; with an empty keyword it sends nothing. */
    @Test
    public void actionHandlerBranches() {
        ActionRequestHandler handler = new ActionRequestHandler(LocalServerManager.getInstance().server);
        assertFalse(handler.matches(session(NanoHTTPD.Method.GET), ""));
        assertTrue(handler.matches(session(NanoHTTPD.Method.POST), ""));
        // A POST to a path other than the handler's own gets NOT_FOUND from serve.
        assertEquals(NanoHTTPD.Response.Status.NOT_FOUND, handler.serve(session(NanoHTTPD.Method.POST), "/other",
                Collections.emptyMap(), Collections.emptyMap()).getStatus());
        // A keyword of one space is answered OK, yet no broadcast is sent, as the empty broadcast
        // list shows.
        assertEquals(NanoHTTPD.Response.Status.OK, handler.serve(session(NanoHTTPD.Method.POST), "",
                Collections.singletonMap("", " "), Collections.emptyMap()).getStatus());
        assertTrue(shadowOf(App.instance).getBroadcastIntents().isEmpty());
    }

    /** A search broadcast puts its keyword on the event bus. */
    @Test
    public void searchBroadcastPostsKeyword() {
        EventBus.getDefault().register(this);
        try {
            // The explicit component sends the intent straight to SearchReceiver; idling the main
            // looper then lets the receiver run and post its event before the unregister.
            App.instance.sendBroadcast(new Intent(SearchReceiver.ACTION)
                    .setComponent(new ComponentName(App.instance, SearchReceiver.class)).putExtra("", "news"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps a failed send from leaving this instance subscribed.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, messages.size());
        assertEquals(EventMessage.TYPE_SEARCH_WORD, messages.get(0).type);
        assertEquals("news", messages.get(0).obj);
    }
}
