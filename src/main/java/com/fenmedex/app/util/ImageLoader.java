/*
 * Fetches a bitmap from a URL with Volley and reports through ImageLoadCallback. loadImage checks
 * the URL, queues an uncached request on this instance's own RequestQueue, then calls onStart. The
 * response goes to deliverBitmap and failures to deliverError; each calls onFinish before
 * onSuccess or onError. A null callback is allowed and skips every callback call.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.net.ApiRetryPolicy;

public class ImageLoader {
    private final Context context;
    private final RequestQueue requestQueue;

    public ImageLoader(Context context) {
        this.context = context;
        // Each ImageLoader creates its own queue, so loaders do not share one.
        this.requestQueue = Volley.newRequestQueue(context);
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        // An empty or null URL reports dev_arg_err at once, with no onStart or onFinish.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(ApiException.fromErrorCode(ErrorCode.dev_arg_err));
            }
            return;
        }

        Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                deliverBitmap(bitmap, callback);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(error, callback);
            }
        };

        // A max width and height of 0 ask Volley not to scale the image down; RGB_565 uses two
        // bytes per pixel and has no alpha.
        ImageRequest imageRequest = new ImageRequest(url, listener,
                0, 0, ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.RGB_565, errorListener);

        // With caching off, every call downloads the image again.
        imageRequest.setShouldCache(false).setTag(url);
        imageRequest.setRetryPolicy(new ApiRetryPolicy());
        this.requestQueue.add(imageRequest);

        if (callback != null) {
            callback.onStart();
        }
    }

    private void deliverBitmap(Bitmap bitmap, ImageLoadCallback callback) {
        if (callback != null) {
            callback.onFinish();
            // A null bitmap from Volley is reported as an unknown error.
            if (bitmap == null) {
                callback.onError(ApiException.unknown());
            } else {
                callback.onSuccess(bitmap);
            }
        }
    }

    private void deliverError(VolleyError error, ImageLoadCallback callback) {
        // The stack trace is printed even when no callback was given.
        error.printStackTrace();

        if (callback != null) {
            callback.onFinish();
            callback.onError(ApiException.fromVolleyError(error));
        }
    }

    public interface ImageLoadCallback {
        /**
         * 加载开始时回调此方法
         */
        void onStart();

        /**
         * 加载结束后回调此方法，只有在成功时回调
         *
         * @param bitmap 加载的图片实例
         */
        void onSuccess(Bitmap bitmap);

        /**
         * 加载失败时回调此方法
         *
         * @param exception 抛出的异常
         */
        void onError(ApiException exception);

        /**
         * 加载完成时回调此方法，无论成功失败都回调
         */
        void onFinish();
    }

}
