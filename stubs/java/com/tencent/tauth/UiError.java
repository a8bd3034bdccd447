package com.tencent.tauth;

/**
 * Stands in for the QQ SDK's UiError (an error reported by QQ sign-in), not served.
 */
public class UiError {

    public int errorCode;
    public String errorDetail;

    public UiError(int errorCode, String errorDetail) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }
}
