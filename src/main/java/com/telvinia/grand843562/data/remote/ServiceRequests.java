package com.telvinia.grand843562.data.remote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue. Every request goes through addToRequestQueue.
 * <p>
 * The JVM system property {@value #SERVER_PROPERTY} (for example http://127.0.0.1:8080/) sends
 * every request to that server in place of the host named in the request's URL; without it the
 * URLs go out as they are.
 */
public class ServiceRequests {

    public static final String SERVER_PROPERTY = "grand.server";

    private static ServiceRequests instance;
    private final RequestQueue requestQueue;

    private ServiceRequests(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return toServer(originalUrl);
            }
        }));
    }

    public static synchronized ServiceRequests getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceRequests(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        requestQueue.add(req);
    }

    /** The URL with its scheme, host and port replaced by the server setting, when it is set. */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+/", server.endsWith("/") ? server : server + "/");
    }
}
