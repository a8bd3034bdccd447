package com.tencent.tauth;

/**
 * Stands in for the QQ SDK's IUiListener (the answer of a QQ sign-in), not served.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
