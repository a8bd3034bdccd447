/*
 * Shows the update flow as dialogs: a spinner while checking that goes away on finish, a toast on
 * error, a confirm dialog when an update exists, a message when there is none, a KB progress bar
 * while downloading, and a jump to the home screen on exit. Button presses are passed to the final
 * handlers in UpdateUiBase, which post them to its Handler. Each callback does nothing while no
 * context is set.
 */
package com.fenmedex.app.util.Updater;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.fenmedex.xinfeng.R;

public class DialogUpdater extends UpdateUiBase {

    /**
     * Created anew by each onStart and dismissed by onFinish.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Created on the first progress call, then reused by later calls.
     */
    private ProgressDialog downloadDialog = null;

    @Override
    public void onStart() {
        final Context context = getContext();
        if (context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // It cannot be cancelled, so it stays until onFinish dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getText(R.string.autoupdate_checking));
            progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(UpdateError e) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, "update failed:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdateAvailable(final UpdateInfo info) {
        // A null info shows nothing.
        if (info != null) {
            final Context context = getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.autoupdate_title))
                        .setMessage(getLocalizedDescription(info))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The base class posts info to its handler as a confirmation.
                                onUpdateConfirmed(info);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If the update or the policy is forced, the base class also calls
                                // onExitApp.
                                onUpdateCancelled(info);
                            }
                        })
                        .setCancelable(false);

                // Forced updates get no Skip button, which leaves only OK or Cancel.
                if (!info.isForced()) {
                    builder.setNeutralButton(context.getText(R.string.autoupdate_skip),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onUpdateSkipped(info);
                                }
                            });
                }

                builder.show();
            }
        }
    }

    @Override
    public void onNoUpdate() {
        Context context = getContext();
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getText(R.string.autoupdate_title))
                    .setMessage(context.getText(R.string.autoupdate_no_update))
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void onProgress(int progress, int max) {
        Context context = getContext();
        if (context != null) {
            if (downloadDialog == null) {
                downloadDialog = new ProgressDialog(context);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setMessage(context.getText(R.string.autoupdate_msg_downloading));
                downloadDialog.setCancelable(false);
                downloadDialog.show();
            }
            // Byte counts become KB by integer division: a max of 2,500,000 shows 2441 and a
            // progress of 1,000,000 shows 976, while anything under 1024 shows 0.
            downloadDialog.setMax(max / 1024);
            downloadDialog.setProgressNumberFormat("%1d KB / %2d KB");
            downloadDialog.setProgress(progress / 1024);
            // A max of 0 closes the download dialog.
            if (max == 0)
                downloadDialog.dismiss();
        }
    }

    @Override
    public void onExitApp() {
        Context context = getContext();
        if (context != null) {
            // 回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_MONKEY);

            context.startActivity(intent);

        }
    }
}
