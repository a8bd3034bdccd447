package com.a.a.a;

/**
 * Stands in for the obfuscated EspTouch result (Espressif IEsptouchResult), not served: one device
 * that took the credentials (the stand-in task's results name its sn).
 */
public interface d_2 {
}
