/*
 * Shows a message as a short toast; showText is another name for show and behaves the same.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for messages and errors.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, String message) {
        show(context, message);
    }
}
