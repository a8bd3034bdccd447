package com.fenmedex.app;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Slide switch that arms or disarms the security hub. Its state is the static armed, which the hub
 * screen sends as armstate with every status update.
 */
public class SlipButton extends SwitchCompat {

    public static boolean armed = false;

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(armed);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                armed = isChecked;
            }
        });
    }
}
