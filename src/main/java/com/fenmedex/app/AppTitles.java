package com.fenmedex.app;

/**
 * Title and subtype of the device screen being opened. Whoever opens a device screen sets them
 * from the device's name and subtype; the screens read them for their toolbar and layout.
 */
public class AppTitles {
    public static String title;
    public static String deviceTitle;
    public static int subtype;
}
