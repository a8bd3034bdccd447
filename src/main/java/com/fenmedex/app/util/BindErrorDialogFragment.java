/*
 * Shows a non-cancelable alert saying a device is not bound, with the device's sn from a parcel
 * that travels in the fragment arguments. showBindError skips showing when a fragment tagged
 * "bind_error" is already in the manager. newInstance packs the parcel, and onCreateDialog unpacks
 * it before it builds the message. OK marks the hosting activity's intent with "opt"="bind" and
 * finishes the activity, while Cancel only finishes it.
 */
package com.fenmedex.app.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.xinfeng.R;

public class BindErrorDialogFragment extends DialogFragment {
    private DeviceParcel device;

    private final DialogInterface.OnClickListener bindConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // This writes into the activity's own intent object, not into a result intent, and no
            // setResult call is made here.
            getActivity().getIntent().putExtra("opt", "bind");
            getActivity().finish();
        }
    };

    private final DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            getActivity().finish();
        }
    };

    public static void showBindError(FragmentManager fragmentManager, DeviceParcel d) {

        // The lookup sees only fragments the manager already holds, so a second call before the
        // first show is committed is not caught by this check.
        if (fragmentManager.findFragmentByTag("bind_error") == null) {
            newInstance(d).show(fragmentManager, "bind_error");
        } else {
            com.orhanobut.logger.Logger.i("bind_error对话框已存在");
        }
    }

    @NonNull
    public static BindErrorDialogFragment newInstance(DeviceParcel d) {
        BindErrorDialogFragment fragment = new BindErrorDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable("device", d);

        fragment.setArguments(args);
        // Because the dialog is not cancelable, back presses and outside touches do nothing, and
        // both buttons finish the activity.
        fragment.setCancelable(false);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A null device here makes device.sn throw when the message is built.
        device = getArguments().getParcelable("device");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.dialog_title_device_not_bind));
        // The msg_bind_device_tip resource needs a format placeholder for the sn, or String.format
        // throws or drops the value.
        builder.setMessage(String.format(getContext().getString(R.string.msg_bind_device_tip), device.sn));
        builder.setPositiveButton(android.R.string.ok, bindConfirmListener);
        builder.setNegativeButton(android.R.string.cancel, exitListener);
        return builder.create();
    }
}
