package com.fenmedex.app;

/**
 * Intelligent toilet (type 15): like the smart light, the device list shows only its on/off state,
 * and the screen has only the power key.
 */
public class ActivityIntelligentToilet extends ActivitySmartLight {
}
