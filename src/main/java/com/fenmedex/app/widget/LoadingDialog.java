/*
 * Shows and hides a progress dialog through ProgressDialogFragment; show without a message uses
 * the common loading string.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fenmedex.app.util.ProgressDialogFragment;
import com.fenmedex.xinfeng.R;

/**
 * The process-wide loading dialog, shown over the calling screen by ProgressDialogFragment.
 */
public class LoadingDialog {

    public static void show(Context context) {
        show(context, context.getString(R.string.common_msg_loading));
    }

    public static void show(Context context, String message) {
        // The context must be a FragmentActivity, because its support fragment manager hosts the
        // dialog.
        ProgressDialogFragment.showProgress(((FragmentActivity) context).getSupportFragmentManager(), message);
    }

    public static void dismiss() {
        ProgressDialogFragment.hideProgress();
    }
}
