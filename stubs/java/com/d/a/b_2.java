package com.d.a;

/**
 * Stands in for the obfuscated com.orhanobut.logger.LogLevel of Orhanobut Logger 1.x; d.Settings.a(b_2)
 * hands it on to the served LogLevel of the same name.
 */
public enum b_2 {
    NONE
}
