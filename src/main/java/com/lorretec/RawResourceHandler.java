/*
 * Serves one raw Android resource as the body of GET requests to a single configured path, matched
 * without regard to case. The content type is the given MIME type followed by a fixed suffix. An
 * IOException while sizing the stream becomes an INTERNAL_ERROR reply carrying the exception
 * message.
 */
package com.lorretec;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class RawResourceHandler implements RequestHandler {
    public final Context context;
    public final String uri;
    public final int resourceId;
    public final String mimeType;

    public RawResourceHandler(Context context, String uri, int resourceId, String mimeType) {
        this.context = context;
        this.uri = uri;
        this.resourceId = resourceId;
        this.mimeType = mimeType;
    }

    @Override
    public boolean matches(NanoHTTPD.IHTTPSession session, String httpUri) {
        return session.getMethod() == NanoHTTPD.Method.GET &&
                this.uri.equalsIgnoreCase(httpUri);
    }

    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String httpUri,
                                Map<String, String> parms, Map<String, String> files) {
        // resourceId must name an existing raw resource; otherwise openRawResource throws
        // Resources.NotFoundException, outside the try below.
        InputStream inputStream = context.getResources().openRawResource(resourceId);

        try {
            // The content length is whatever available() reports for the freshly opened stream,
            // and NanoHTTPD reads the body from that stream when sending.
            return NanoHTTPD.newFixedLengthResponse(
                    NanoHTTPD.Response.Status.OK,
                    mimeType + StringDecoder.decode("", ""),
                    inputStream, inputStream.available()
            );
        } catch (IOException e) {
            return LocalHttpServer.newTextResponse(
                    NanoHTTPD.Response.Status.INTERNAL_ERROR,
                    StringDecoder.decode("", "") + e.getMessage()
            );
        }
    }
}
