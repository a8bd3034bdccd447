package com.fenmedex.app;

/**
 * Smart clothes hanger (type 16): like the smart light, the device list shows only its on/off
 * state, and the screen has only the power key.
 */
public class ActivitySmartClothesHangers extends ActivitySmartLight {
}
