package com.fenmedex.app.api;

import android.content.Context;

import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.widget.ToastUtil;

/**
 * A DeviceListener that shows a failure as a toast and ignores connecting and disconnecting.
 */
public abstract class FailureToastListener implements DeviceListener {

    private final Context context;

    public FailureToastListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onFailed(ApiException e) {
        ToastUtil.show(context, e.getLocalizedMessage());
    }
}
