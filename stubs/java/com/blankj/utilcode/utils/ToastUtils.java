package com.blankj.utilcode.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stands in for ToastUtils of AndroidUtilCode 1.x (com.blankj), not served: shows a plain Toast.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
