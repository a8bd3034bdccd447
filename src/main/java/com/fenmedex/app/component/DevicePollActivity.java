package com.fenmedex.app.component;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenmedex.app.adapter.DeviceParcel;

import org.json.JSONObject;

/**
 * A device screen that follows the device's polled status through onLearningStatus; polledDevice is the
 * device it polls.
 */
public class DevicePollActivity extends DeviceControlActivity {

    protected DeviceParcel polledDevice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        polledDevice = device;
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        onLearningStatus(status);
    }

    protected void onLearningStatus(JSONObject status) {
    }
}
