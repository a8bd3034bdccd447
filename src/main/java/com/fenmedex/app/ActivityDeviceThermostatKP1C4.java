package com.fenmedex.app;

/**
 * KP1C4 thermostat: the KP1C3 screen with its own binding of the same views.
 */
public class ActivityDeviceThermostatKP1C4 extends ActivityDeviceThermostatKP1C3 {
}
