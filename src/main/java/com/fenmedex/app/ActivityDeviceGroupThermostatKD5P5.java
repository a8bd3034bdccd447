package com.fenmedex.app;

/**
 * Controls a group of KD5P5 thermostats: the KP1C3 group screen.
 */
public class ActivityDeviceGroupThermostatKD5P5 extends ActivityDeviceGroupThermostatKP1C3 {
}
