package com.fenmedex.app;

/**
 * Controls a group of KD5P1 thermostats: the KP1C3 group screen.
 */
public class ActivityDeviceGroupThermostatKD5P1 extends ActivityDeviceGroupThermostatKP1C3 {
}
