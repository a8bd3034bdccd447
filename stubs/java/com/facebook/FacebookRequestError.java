package com.facebook;

/**
 * Stands in for the Facebook SDK's FacebookRequestError (an error reported by Facebook sign-in), not
 * served.
 */
public class FacebookRequestError {

    private final int errorCode;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
