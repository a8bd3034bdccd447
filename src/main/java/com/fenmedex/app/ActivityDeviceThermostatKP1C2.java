package com.fenmedex.app;

/**
 * KP1C2 thermostat: the KP1C3 screen and layout (it has no binding of its own, so ButterKnife uses
 * the KP1C3 one).
 */
public class ActivityDeviceThermostatKP1C2 extends ActivityDeviceThermostatKP1C3 {
}
