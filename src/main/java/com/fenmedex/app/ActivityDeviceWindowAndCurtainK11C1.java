/*
 * Shows the curtain's position as one line of text and offers open, close and timer keys. Open and
 * close each send a target CL_level. The timer key passes the current CL_timer1 and CL_timer2
 * strings to the timer screen and, when that screen returns OK, sends its "data" object. The
 * status text is refreshed in onStatusUpdated each time a status with CL_level arrives.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Window and curtain controller K11C1 (type 41): the curtain's travel (CL_level, 0 closed to 100
 * fully open, 255 travel not learned), keys to open and close it, and its two timers
 * (CL_timer1, CL_timer2) edited in ActivitySinglePlantsDeviceK11C1SetTimer.
 */
public class ActivityDeviceWindowAndCurtainK11C1 extends DeviceControlActivity {

    /**
     * Request code that onActivityResult matches to know the result came from the timer screen.
     */
    private static final int REQUEST_TIMER = 1;

    private TextView textStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_window_and_curtain_k11c1);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.nickname);
        setSupportActionBar(toolbar2);
        textStatus = findViewById(R.id.textStatus);
        findViewById(R.id.buttonOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("CL_level", 100);
            }
        });
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("CL_level", 0);
            }
        });
        findViewById(R.id.buttonTimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDeviceWindowAndCurtainK11C1.this,
                        ActivitySinglePlantsDeviceK11C1SetTimer.class);
                // optString with a null fallback passes null rather than an empty string when the
                // status lacks a timer.
                intent.putExtra("CL_timer1", status.optString("CL_timer1", null));
                intent.putExtra("CL_timer2", status.optString("CL_timer2", null));
                startActivityForResult(intent, REQUEST_TIMER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results send nothing.
        if (requestCode == REQUEST_TIMER && resultCode == RESULT_OK && data != null) {
            try {
                // {"CL_timer1":[...],"CL_timer2":[...]}
                sendWithFeedback(new JSONObject(data.getStringExtra("data")));
            } catch (JSONException e) {
                // Unparsable data is only logged; nothing is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        // Updates without CL_level leave the last shown text in place.
        if (!status.has("CL_level")) {
            return;
        }
        int level = status.optInt("CL_level");
        // 100 shows fully open, 1–99 a percentage (37 shows 37 percent through the format string),
        // 255 the travel-not-found text, and anything else, including 0, the closed text.
        String text = level == 100 ? "全开"
                : level > 0 && level < 100 ? getString(R.string.text_transform_int_percent, level)
                : level == 255 ? "未找到行程" : getString(R.string.text_close);
        textStatus.setText(getString(R.string.text_transform_string_colon_string_null, "窗帘", text));
    }
}
