package com.a.a.a;

/**
 * Stands in for the obfuscated EspTouch result (Espressif IEsptouchResult), not served: one device
 * that answered the smart-config broadcast. The stand-in task never yields one.
 */
public interface d_2 {
}
