/*
 * Turns POST requests on one local HTTP path into in-app actions. serve reads an action parameter
 * and handles five actions. One broadcasts a trimmed search keyword to SearchReceiver. The other
 * four post an EventMessage on the default EventBus: code 8 or 9 with a trimmed string, or 14 or
 * 15 with a MoreSourceBean or LiveSourceBean built from a name and a URL. Before acting, each
 * branch finishes an H5Activity if it is the top activity; the search branch skips this when the
 * keyword is blank. Actions run only when the server has a listener set.
 */
package com.lorretec;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.github.tvbox.osc.receiver.SearchReceiver;
import com.github.tvbox.osc.ui.activity.H5Activity;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

import org.greenrobot.eventbus.EventBus;

public class ActionRequestHandler implements RequestHandler {
    public final LocalHttpServer server;
    public ActionRequestHandler(LocalHttpServer server) {
        this.server = server;
    }

    @Override
    public boolean matches(NanoHTTPD.IHTTPSession session, String uri) {
        // Only POST requests whose URI exactly equals the decoded path are claimed, and the
        // comparison is case-sensitive, unlike RawResourceHandler.
        return session.getMethod() == NanoHTTPD.Method.POST &&
                uri.equals(StringDecoder.decode("", ""));
    }
    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri,
                                Map<String, String> parms, Map<String, String> files) {
        final ServerListener listener = server.listener;
        // serve checks the path again, so a call for any other URI gets NOT_FOUND instead of
        // running an action.
        if (!uri.equals(StringDecoder.decode("", ""))) {
            return LocalHttpServer.newTextResponse(
                    NanoHTTPD.Response.Status.NOT_FOUND,
                    StringDecoder.decode("", ""));
        }
        // No action runs when the action parameter is absent or the server has no listener, and
        // the request still falls through to the OK reply.
        if (parms.get(StringDecoder.decode("", "")) != null && listener != null) {
            String action = parms.get(StringDecoder.decode("", ""));
            if (action.equals(StringDecoder.decode("", ""))) {
                String keyword = parms.get(StringDecoder.decode("", "")).trim();
                // A keyword that is empty after trimming sends nothing and does not close the top
                // H5Activity.
                if (!TextUtils.isEmpty(keyword)) {
                    if (AppUtils.getTopActivity() instanceof H5Activity) {
                        AppUtils.getTopActivity().finish();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode("", ""), keyword);
                    intent.setAction(SearchReceiver.ACTION);
                    // Setting both the package and an explicit ComponentName delivers the
                    // broadcast only to SearchReceiver in this app, with the keyword in the extras
                    // bundle.
                    intent.setPackage(LocalServerManager.appContext.getPackageName());
                    intent.setComponent(new ComponentName(LocalServerManager.appContext, SearchReceiver.class));
                    intent.putExtras(bundle);
                    LocalServerManager.appContext.sendBroadcast(intent);
                }
            } else if (action.equals(StringDecoder.decode("", ""))) {
                String data = parms.get(StringDecoder.decode("", "")).trim();
                if (AppUtils.getTopActivity() instanceof H5Activity) {
                    AppUtils.getTopActivity().finish();
                }
                // Subscribers tell events apart by the numeric code; this one carries the trimmed
                // string, and the next branch uses code 9.
                EventBus.getDefault().post(new EventMessage(8, data));
            } else if (action.equals(StringDecoder.decode("", ""))) {
                String data = parms.get(StringDecoder.decode("", "")).trim();
                if (AppUtils.getTopActivity() instanceof H5Activity) {
                    AppUtils.getTopActivity().finish();
                }
                EventBus.getDefault().post(new EventMessage(9, data));
            } else if (action.equals(StringDecoder.decode("", ""))) {
                // Unlike the live-source branch below, the name and URL are stored without
                // trimming, exactly as sent.
                String sourceName = parms.get(StringDecoder.decode("", ""));

                String sourceUrl = parms.get(StringDecoder.decode("", ""));
                MoreSourceBean bean = new MoreSourceBean();
                bean.setSourceName(sourceName);
                bean.setSourceUrl(sourceUrl);
                if (AppUtils.getTopActivity() instanceof H5Activity) {
                    AppUtils.getTopActivity().finish();
                }
                EventBus.getDefault().post(new EventMessage(14, bean));
            } else if (action.equals(StringDecoder.decode("", ""))) {
                String liveSourceName = parms.get(StringDecoder.decode("", "")).trim();
                String liveSourceUrl = parms.get(StringDecoder.decode("", "")).trim();
                LiveSourceBean liveBean = new LiveSourceBean();
                liveBean.setSourceName(liveSourceName);
                liveBean.setSourceUrl(liveSourceUrl);
                if (AppUtils.getTopActivity() instanceof H5Activity) {
                    AppUtils.getTopActivity().finish();
                }
                EventBus.getDefault().post(new EventMessage(15, liveBean));
            }
        }
        // An unknown action, a missing parameter or an absent listener still gets this OK reply,
        // so the client cannot tell whether anything ran.
        return LocalHttpServer.newTextResponse(
                NanoHTTPD.Response.Status.OK,
                StringDecoder.decode("", ""));
    }
}
