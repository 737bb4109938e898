/*
 * A NanoHTTPD server that routes each request through an ordered list of handlers: an action
 * handler first, then a raw resource served as text/html at the root. POST bodies are parsed
 * before routing, and uploads are gathered into a map passed to the matching handler. getAddress
 * builds the URL other devices on the network can use.
 */
package com.lorretec;

import android.content.Context;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/** The app's local server: each request goes to the first registered handler that matches it. */
public class LocalHttpServer extends NanoHTTPD {
    /**
     * 9978 is the port getAddress puts into the URL it returns.
     */
    public static int port = 9978;

    public ServerListener listener;
    public final List<RequestHandler> handlers = new ArrayList<>();

    public LocalHttpServer(int port, Context context) {
        super(port);
        // Order matters, because the first handler that matches wins, so actions are checked
        // before the root page.
        handlers.add(new ActionRequestHandler(this));
        handlers.add(new RawResourceHandler(context, "/", R.raw.index, "text/html"));
    }

    public static Response newTextResponse(Response.Status status, String text) {
        return newFixedLengthResponse(status, MIME_PLAINTEXT, text);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        if (session.getMethod() == Method.POST) {
            try {
                // Fills files with the uploaded parts and adds form fields to the session's
                // parameters, which is why parsing has to come before routing.
                session.parseBody(files);
            } catch (IOException | ResponseException e) {
                // A body that can't be read gets a 500 with the exception message as plain text.
                return newTextResponse(Response.Status.INTERNAL_ERROR, e.getMessage());
            }
        }
        String uri = session.getUri();
        for (RequestHandler handler : handlers) {
            if (handler.matches(session, uri)) {
                return handler.serve(session, uri, session.getParms(), files);
            }
        }
        // When no handler matches, the reply is a 404 whose body is the requested path.
        return newTextResponse(Response.Status.NOT_FOUND, uri);
    }

    /** http://this device's LAN IPv4:port/ (loopback when the device has no LAN address). */
    public String getAddress() {
        String host = null;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (host == null && address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        host = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // If listing the interfaces fails, the address falls back to loopback below.
            e.printStackTrace();
        }
        return "http://" + (host == null ? "127.0.0.1" : host) + ":" + port + "/";
    }
}
