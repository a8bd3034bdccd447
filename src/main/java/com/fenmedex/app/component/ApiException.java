/*
 * Wraps a numeric error code and a message in a checked exception, and converts failures from
 * several sources into that one shape. Static factories map an ErrorCode, a bare integer, any
 * Exception, a Volley network error, a Facebook request error or a Tencent UiError onto the same
 * code/message pair. Callers can then handle all of them alike. Messages for known codes come from
 * ErrorCode, and unmatched inputs fall back to common_unknown's code or keep their raw code with a
 * generic text.
 */
package com.fenmedex.app.component;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.facebook.FacebookRequestError;
import com.fenmedex.xinfeng.R;
import com.tencent.tauth.UiError;

public class ApiException extends Exception {

    private int code;

    private String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public String getLocalizedMessage() {
        return getMessage();
    }

    public int getCode() {
        return code;
    }


    /**
     * Two instances are equal when their codes match and their messages are both null or equal
     * strings.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ApiException) {
            ApiException e = (ApiException) obj;
            return (getCode() == e.getCode()) && (getLocalizedMessage() == null ? e.getLocalizedMessage() == null : getLocalizedMessage().equals(e.getLocalizedMessage()));
        } else {
            return false;
        }
    }

    public static ApiException fromErrorCode(ErrorCode errorCode) {
        return new ApiException(errorCode.getCode(), errorCode.getMessage());
    }

    /**
     * When no ErrorCode has this value, the raw code is kept and the message is the unknown-error
     * string plus ":" and the code, so 999 ends in ":999".
     */
    public static ApiException fromCode(int code) {
        ErrorCode errorCode = ErrorCode.fromCode(code);
        if (errorCode != null) {
            return fromErrorCode(errorCode);
        } else {
            return new ApiException(code, MyApplication.getApplication().getString(R.string.common_unknown) + ":" + code);
        }
    }

    public static ApiException unknown() {
        return fromErrorCode(ErrorCode.common_unknown);
    }


    public static ApiException fromException(Exception e) {

        // An ApiException is returned unchanged, so its specific code is not replaced by
        // common_unknown.
        if (e instanceof ApiException) {
            return (ApiException) e;
        } else {
            return new ApiException(ErrorCode.common_unknown.getCode(), e.getLocalizedMessage());
        }
    }


    /**
     * Volley's NoConnectionError extends NetworkError, so it has to be tested before NetworkError
     * or it would map to http_network_error.
     */
    public static ApiException fromVolleyError(VolleyError e) {

        final ErrorCode errCode;

        if (e instanceof TimeoutError) {
            errCode = ErrorCode.http_timeout;
        } else if (e instanceof AuthFailureError) {
            errCode = ErrorCode.http_auth_failed;
        } else if (e instanceof NoConnectionError) {
            errCode = ErrorCode.http_no_connection;
        } else if (e instanceof NetworkError) {
            errCode = ErrorCode.http_network_error;
        } else if (e instanceof ParseError) {
            errCode = ErrorCode.http_parse_error;
        } else if (e instanceof ServerError) {
            errCode = ErrorCode.http_server_error;
        } else {
            // Any other VolleyError keeps its own message under common_unknown's code.
            return new ApiException(ErrorCode.common_unknown.getCode(), e.getLocalizedMessage());
        }

        return ApiException.fromErrorCode(errCode);
    }

    /**
     * Keeps the provider's own code and message without looking them up in ErrorCode.
     */
    public static ApiException fromFacebookError(FacebookRequestError e) {
        return new ApiException(e.getErrorCode(), e.getErrorMessage());
    }

    public static ApiException fromUiError(UiError e) {
        return new ApiException(e.errorCode, e.errorDetail);
    }
}
