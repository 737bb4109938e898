/*
 * Owns a lazily created singleton that starts the local HTTP server on the first free port and
 * reports its address. startServer walks upward from LocalHttpServer.port, leaving that shared
 * static at the port that worked. getServerUrl starts the server on demand before building a URL.
 * appContext is a static that ActionRequestHandler reads to send broadcasts, so it must be set
 * before actions arrive.
 */
package com.lorretec;

import android.content.Context;

import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LocalServerManager {
    public LocalHttpServer server = null;
    public static LocalServerManager instance;
    public static Context appContext;

    public static LocalServerManager getInstance() {
        if (instance == null) {
            synchronized (LocalServerManager.class) {
                if (instance == null) {
                    instance = new LocalServerManager();
                }
            }
        }
        return instance;
    }

    public String getServerUrl(boolean withoutIndex) {
        if (server == null) {
            startServer();
        }
        // With withoutIndex true, the URL is built from the static port alone, without checking
        // that a server is running; otherwise it is the server's own address, or null when every
        // port failed.
        return withoutIndex ?
                StringDecoder.decode("", "") + LocalHttpServer.port + StringDecoder.decode("", "") :
                server == null ? null : server.getAddress();
    }

    public void startServer() {
        if (server != null) return;
        // try successive ports until the server starts
        do {
            server = new LocalHttpServer(LocalHttpServer.port, App.instance);
            // An empty listener is enough, since ActionRequestHandler only checks that one is
            // present before running actions.
            server.listener = new ServerListener() {
            };
            try {
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                IjkMediaPlayer.setDotPort(Hawk.get(StringDecoder.decode("", ""), 0) > 0, LocalHttpServer.port);
                break;
            } catch (IOException ignored) {
                // On failure the port moves up by one and the loop retries, so if port 8000 is
                // taken, 8001 is tried next; once the port reaches 9999, the loop ends with server
                // null.
                ++LocalHttpServer.port;
                server.stop();
                server = null;
            }
        }
        while (LocalHttpServer.port < 9999);
    }

}
