/*
 * Sends JSON-RPC style calls over one Volley queue that all instances share, and reports each call
 * through a DeviceListener. send() builds the body with JsonRpc, posts it to the ServerUrlProvider
 * URL and tags it with a pair of this instance and the caller's tag, first cancelling any pending
 * request carrying an equal pair. The listener gets onConnected once the request is queued, then
 * onDisconnected followed by exactly one of onResult or onFailed. If JsonRpc cannot build a body,
 * the listener gets onDisconnected and onFailed straight away, with no onConnected.
 */
package com.fenmedex.app.util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.net.ApiRetryPolicy;
import com.fenmedex.app.net.ServerUrlProvider;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.Map;

public class ApiClient {

    /**
     * Created lazily by the first constructor, under the class lock, from the application context
     * rather than any activity.
     */
    private static RequestQueue sharedQueue;

    private final RequestQueue queue;

    /**
     * Instances share one queue, but each request is tagged with its owning instance, so tag
     * cancellation and cancelAll() reach only requests sent through this instance.
     */
    public ApiClient() {
        synchronized (ApiClient.class) {
            if (sharedQueue == null) {
                sharedQueue = Volley.newRequestQueue(MyApplication.getApplication());
            }
            this.queue = sharedQueue;
        }
    }

    public void send(String module, String action, JSONObject params, final Object tag, final DeviceListener listener) {

        // Each request gets a fresh ApiRetryPolicy.
        send(module, action, params, tag, listener, new ApiRetryPolicy());
    }

    public void send(String module, String action, JSONObject params, final Object tag, final DeviceListener listener, RetryPolicy retryPolicy) {

        JSONObject request = JsonRpc.buildRequest(module, action, params);
        if (request == null) {
            if (listener != null) {
                listener.onDisconnected();
                listener.onFailed(ApiException.fromErrorCode(ErrorCode.dev_arg_err));
            }
            return;
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(ServerUrlProvider.getUrl(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverSuccess(response, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(error, listener);
            }
        });

        // Pairs this instance with the caller's tag; the entry's equals compares both parts, so
        // two clients using the same tag never cancel each other's requests.
        final Object ownedTag = new AbstractMap.SimpleImmutableEntry<Object, Object>(this, tag);
        // Cancels a still-pending request from this instance with an equal tag, so a repeat call
        // supersedes the earlier one; Volley delivers nothing for a cancelled request, so that
        // request's listener never gets onDisconnected.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return ownedTag.equals(request.getTag());
            }
        });

        // With caching off, every call goes to the server instead of being answered from a stored
        // response.
        jsonRequest.setShouldCache(false).setTag(ownedTag);
        jsonRequest.setRetryPolicy(retryPolicy);
        queue.add(jsonRequest);

        if (listener != null) {
            listener.onConnected();
        }
    }

    private void deliverSuccess(JSONObject response, DeviceListener listener) {

        if (listener != null) {
            // onDisconnected comes first, so a listener's loading state ends before it handles
            // either the parsed result or the ApiException from parseResponse.
            listener.onDisconnected();
            try {
                listener.onResult(JsonRpc.parseResponse(response));
            } catch (ApiException e) {
                listener.onFailed(e);
            }
        }
    }

    private void deliverError(VolleyError error, DeviceListener listener) {

        error.printStackTrace();
        if (listener != null) {
            listener.onDisconnected();
            listener.onFailed(ApiException.fromVolleyError(error));
        }
    }

    public void cancelAll() {

        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Compares the entry's key by identity, so every request sent through this
                // instance is cancelled whatever its tag, and other instances' requests on the
                // shared queue are left alone.
                return request.getTag() instanceof Map.Entry
                        && ((Map.Entry<?, ?>) request.getTag()).getKey() == ApiClient.this;
            }
        });
    }
}
