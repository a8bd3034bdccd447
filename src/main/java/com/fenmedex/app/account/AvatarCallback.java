/*
 * Receives a loaded avatar drawable, or the ApiException that stopped it.
 */
package com.fenmedex.app.account;

import android.graphics.drawable.Drawable;

import com.fenmedex.app.component.ApiException;

public interface AvatarCallback {
    void onSuccess(Drawable avatar);

    void onError(ApiException exception);
}
