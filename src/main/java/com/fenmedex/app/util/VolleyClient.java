/*
 * Sends GET requests built from an API URL and a query string, reporting progress through
 * StringListener. onConnected fires right after a request is queued. Each reply or error calls
 * onDisconnected first and then onMessage or onFailed. The map overload only builds the query
 * string and delegates.
 */
package com.fenmedex.app.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenmedex.app.api.StringListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.net.ApiRetryPolicy;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Thin wrapper over one Volley queue that all instances share. Each request is tagged with its
 * owning instance, so an instance keeps at most one live request per tag and cancels only its own.
 */
public class VolleyClient {

    /**
     * Created lazily by the first constructor from the application context, so the queue does not
     * hold on to an activity.
     */
    private static RequestQueue sharedQueue;

    protected final Context context;

    private final RequestQueue requestQueue;

    public VolleyClient(final Context context) {
        this.context = context;
        // The class lock makes concurrent constructors create only one queue.
        synchronized (VolleyClient.class) {
            if (sharedQueue == null) {
                sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            this.requestQueue = sharedQueue;
        }
    }

    public void sendRequest(String api, String data, final Object tag,
                            final StringListener listener) {

        // data is appended after '?' as given, without encoding; empty data yields "api?".
        String url = String.format("%s?%s", api, data);
        com.orhanobut.logger.Logger.i("req:" + url);

        StringRequest request = new StringRequest(url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        com.orhanobut.logger.Logger.i(response);
                        if (listener != null) {
                            // onDisconnected comes before the result, so the listener sees the
                            // request end before handling the reply.
                            listener.onDisconnected();
                            listener.onMessage(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onDisconnected();
                            listener.onFailed(ApiException.fromVolleyError(error));
                        }

                        error.printStackTrace();
                    }
                });

        // Cancels earlier requests with the same tag, so only the newest reply per tag is
        // delivered.
        final Object ownedTag = new AbstractMap.SimpleImmutableEntry<Object, Object>(this, tag);
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(final Request<?> request) {
                return ownedTag.equals(request.getTag());
            }
        });

        // The tag is set only after the cancel above, so the new request is never matched by its
        // own filter; caching is off and ApiRetryPolicy governs retries.
        request.setShouldCache(false).setTag(ownedTag);
        request.setRetryPolicy(new ApiRetryPolicy());
        requestQueue.add(request);

        if (listener != null) {
            listener.onConnected();
        }
    }

    /**
     * Pairs are joined as key=value without encoding, in the map's iteration order. A
     * LinkedHashMap of a=1 and b=2 gives "a=1&b=2".
     */
    public void sendRequest(String api, Map<String, String> params, final Object tag,
                            final StringListener listener) {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            builder.append('&');
        }

        // Remove the ending '&'
        final int length = builder.length();
        if ((length > 0) && (builder.charAt(length - 1) == '&')) {
            builder.deleteCharAt(length - 1);
        }

        sendRequest(api, builder.toString(), tag, listener);
    }

    /**
     * Matches every request whose tag is an entry keyed by this exact instance (==), whatever its
     * inner tag; other instances' requests on the shared queue are left alone.
     */
    public void cancelAll() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(final Request<?> request) {
                return request.getTag() instanceof Map.Entry
                        && ((Map.Entry<?, ?>) request.getTag()).getKey() == VolleyClient.this;
            }
        });
    }
}
