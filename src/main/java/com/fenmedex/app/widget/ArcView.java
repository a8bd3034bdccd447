package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arc strip of the K5C4 thermostat screen (arcViewK5C4Warm). Its screen only looks it up.
 */
public class ArcView extends View {

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
