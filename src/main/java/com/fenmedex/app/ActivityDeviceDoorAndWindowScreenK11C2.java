package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Door and insect-screen door controller K11C2 (type 42): the door's state (men_status) and the
 * screen door's (FWM_status, true while open), and a key for each that opens it when closed and
 * closes it otherwise.
 */
public class ActivityDeviceDoorAndWindowScreenK11C2 extends DeviceControlActivity {

    public enum DoorStatus {
        Closed(0, "关闭"),
        Opened(4, "打开"),
        Unknown(-1, "未知");

        final int value;
        private final String name;

        DoorStatus(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public static DoorStatus fromValue(int value) {
            for (DoorStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return Unknown;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The screen door reports only open or closed, which the device list reads as 4 and 0.
     */
    public enum ScreenStatus {
        Closed(0, "关闭"),
        Opened(4, "打开");

        private final int value;
        private final String name;

        ScreenStatus(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public static ScreenStatus fromValue(int value) {
            return value == Opened.value ? Opened : Closed;
        }

        public String getName() {
            return name;
        }
    }

    private TextView textStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_door_and_window_screen_k11c2);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.nickname);
        setSupportActionBar(toolbar2);
        textStatus = findViewById(R.id.textStatus);
        findViewById(R.id.buttonDoor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean closed = DoorStatus.fromValue(status.optInt("men_status")) == DoorStatus.Closed;
                send("men_status", closed ? DoorStatus.Opened.value : DoorStatus.Closed.value);
            }
        });
        findViewById(R.id.buttonScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("FWM_status", !status.optBoolean("FWM_status"));
            }
        });
    }


    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        String door = status.has("men_status") ? getString(R.string.text_transform_string_string_null, "门",
                DoorStatus.fromValue(status.optInt("men_status")).getName()) : "";
        String screen = status.has("FWM_status") ? getString(R.string.text_transform_string_string_null, "防蚊门",
                ScreenStatus.fromValue(status.optBoolean("FWM_status") ? 4 : 0).getName()) : "";
        textStatus.setText(getString(R.string.text_transform_string_string_null, door, screen).trim());
    }
}
