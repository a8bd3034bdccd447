/*
 * Holds a fixed table of twelve colours and returns one by index, wrapping past the end.
 */
package com.fenmedex.app.util;

import android.graphics.Color;

public class ColorPalette {

    // 预设颜色表
    private static final int[] palette = {
            Color.parseColor("#FE339999"), Color.BLACK, Color.MAGENTA, Color.GRAY,
            Color.RED, Color.GREEN, Color.YELLOW, Color.LTGRAY, Color.CYAN, Color.DKGRAY,
            Color.WHITE, Color.argb(153, 255, 255, 255)
    };

    //获得指定颜色值，按下标循环取用
    public static int getColor(int i) {
        // Wraps with modulo, so index 13 gives entry 1; a negative index gives a negative
        // remainder and throws.
        return palette[i % palette.length];
    }
}
