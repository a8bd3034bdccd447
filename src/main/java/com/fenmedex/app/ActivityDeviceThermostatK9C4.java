package com.fenmedex.app;

/**
 * K9C4 thermostat: the K9C2 screen.
 */
public class ActivityDeviceThermostatK9C4 extends ActivityDeviceThermostatK9C2 {
}
