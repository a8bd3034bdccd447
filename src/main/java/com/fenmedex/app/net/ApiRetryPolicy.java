/*
 * Volley retry policy: 5000 ms timeout, two retries, zero backoff multiplier.
 */
package com.fenmedex.app.net;

import com.android.volley.DefaultRetryPolicy;

public class ApiRetryPolicy extends DefaultRetryPolicy {

    public ApiRetryPolicy() {
        super(5000, 2, 0.0F);
    }
}
