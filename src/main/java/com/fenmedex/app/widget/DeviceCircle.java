package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round dial of the AC socket KP5C1 screen (deviceCircle). Its binding only looks it up.
 */
public class DeviceCircle extends View {

    public DeviceCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
