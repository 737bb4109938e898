/*
 * Route contract: matches claims a request by its method and URI, and serve builds the response.
 */
package com.lorretec;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public interface RequestHandler {
    boolean matches(NanoHTTPD.IHTTPSession session, String uri);

    NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri,
                         Map<String, String> params, Map<String, String> files);
}
