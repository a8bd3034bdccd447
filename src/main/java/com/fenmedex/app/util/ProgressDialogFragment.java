/*
 * Shows one shared spinner dialog for the whole app through static show and hide calls. A show
 * waits 500 ms before it appears, and a hide issued in that window cancels it, so short operations
 * never flash the dialog. Once shown, the dialog stays up for at least 500 ms. The handler is
 * created when the class loads, so it posts to the Looper of the thread that first uses the class.
 */
package com.fenmedex.app.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ProgressDialogFragment extends DialogFragment {
    private static final Long showDelayMs = 500L;
    private static final Long minShowMs = 500L;
    /**
     * Every caller shares this one fragment, so overlapping show and hide calls from different
     * screens act on the same dialog.
     */
    private static final ProgressDialogFragment sInstance = createInstance();
    /**
     * A value of -1 means the dialog is not showing. Otherwise it holds the uptime at which
     * showNow last ran.
     */
    private Long shownAtMs = -1L;
    private final Handler handler = new Handler();

    public static void showProgress(FragmentManager fragmentManager, String message) {

        // Arguments cannot be replaced on an attached fragment. While the dialog is showing,
        // showNow updates the message on the live dialog instead.
        if (!sInstance.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", message);
            sInstance.setArguments(bundle);
        }
        sInstance.showDelayed(fragmentManager, message);
    }

    public static void hideProgress() {
        sInstance.scheduleHide();
    }

    @NonNull
    private static ProgressDialogFragment createInstance() {

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setCancelable(false);

        return fragment;
    }

    private void showDelayed(final FragmentManager fragmentManager, final String message) {

        // Clearing the handler drops a pending hide as well as a pending show, so a new show
        // cancels a hide that is on its way.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNow(fragmentManager, message);
            }
        }, showDelayMs);
    }

    private void scheduleHide() {

        handler.removeCallbacksAndMessages(null);

        // If the delayed show has not fired yet, shownAtMs is still -1. Removing the callbacks
        // above is then enough to cancel the dialog.
        if (shownAtMs <= 0 || !isAdded()) {
            return;
        }

        long spendMs = SystemClock.uptimeMillis() - shownAtMs;

        // For example, with the dialog shown at uptime 1000, a hide at 1200 gives 200 ms, so
        // hideNow runs at 1500. A hide at 1700 gives 700 ms, so hideNow runs 50 ms later.
        if (spendMs >= minShowMs) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideNow();
                }
            }, 50);
        } else {
            // postAtTime uses the uptimeMillis clock, which matches the clock used for shownAtMs.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    hideNow();
                }
            }, shownAtMs + minShowMs);
        }
    }

    public void showNow(FragmentManager fragmentManager, String message) {

        if (!isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(sInstance, getClass().getSimpleName());
            // State loss is allowed, so a show after onSaveInstanceState does not throw, and the
            // dialog is simply not restored.
            ft.commitAllowingStateLoss();
        } else {
            ProgressDialog dialog = (ProgressDialog) getDialog();
            if (dialog != null) {
                dialog.setMessage(message);
            }
        }

        // This is set even when only the message was updated, which restarts the minimum-display
        // window.
        shownAtMs = SystemClock.uptimeMillis();
    }

    private void hideNow() {
        handler.removeCallbacksAndMessages(null);
        shownAtMs = -1L;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This drops any pending show or hide once the fragment detaches.
        handler.removeCallbacksAndMessages(null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String message = getArguments().getString("msg");

        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);

        return dialog;
    }
}
