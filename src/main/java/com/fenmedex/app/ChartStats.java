package com.fenmedex.app;

import android.os.Bundle;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.xinfeng.R;

/**
 * What the hour/day/month/year charts (FragmentThermostatShowTemp*) ask for, by their arguments: a
 * device's temperature ("device"), its energy (also "energy", the FragmentThermostatDataShow* twins)
 * or a group's ("group_id" and "groupShow", the FragmentDiscoveryChart* twins). Every reply has the
 * same shape: "x" labels and "y"[0] holding "value", "value_max" and "value_min".
 */
final class ChartStats {

    private ChartStats() {
    }

    static Bundle energy(Bundle args) {
        Bundle copy = new Bundle(args);
        copy.putBoolean("energy", true);
        return copy;
    }

    static boolean hasSource(Bundle args) {
        return args.getParcelable("device") != null || args.getIntArray("groupShow") != null;
    }

    /** A group shows its energy once power or energy is reported (groupShow[2] == 2), else its temperature. */
    private static boolean isEnergy(Bundle args) {
        int[] groupShow = args.getIntArray("groupShow");
        return groupShow != null ? groupShow[2] == 2 : args.getBoolean("energy");
    }

    static void request(CloudApi api, Bundle args, Integer year, Integer month, Integer day, Integer hour, String[] keys, DeviceListener listener) {
        DeviceParcel device = args.getParcelable("device");
        if (args.getIntArray("groupShow") != null) {
            int groupId = args.getInt("group_id", -1);
            if (isEnergy(args)) {
                api.getGroupDeviceStats(groupId, year, month, day, hour, listener);
            } else {
                api.getGroupDeviceOtherStats(groupId, year, month, day, hour, keys, listener);
            }
        } else if (isEnergy(args)) {
            api.getDeviceStats(device.sn, year, month, day, hour, listener);
        } else {
            api.getDeviceOtherStats(device.sn, year, month, day, hour, keys, listener);
        }
    }

    /** Legend labels of the average, maximum and minimum lines. */
    static int[] labels(Bundle args) {
        return isEnergy(args)
                ? new int[]{R.string.text_average_electricity, R.string.text_max_electricity, R.string.text_min_electricity}
                : new int[]{R.string.text_average_temp, R.string.text_max_temp, R.string.text_min_temp};
    }
}
