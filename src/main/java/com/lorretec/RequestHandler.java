package com.lorretec;

import java.util.Map;

public interface RequestHandler {
    boolean matches(HttpProtocol.Session session, String uri);

    HttpProtocol.Response serve(HttpProtocol.Session session, String uri,
                         Map<String, String> params, Map<String, String> files);
}
