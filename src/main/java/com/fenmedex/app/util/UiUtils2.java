package com.fenmedex.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.blankj.utilcode.utils.ConvertUtils;

public class UiUtils2 {

    /**
     * The flag is set on this activity's window, so it only holds while that window is showing.
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * v is in dp, and the pixel result depends on the context's display density.
     */
    public static int dp2px(Context context, int v) {
        return ConvertUtils.dp2px(context, v);
    }
}
