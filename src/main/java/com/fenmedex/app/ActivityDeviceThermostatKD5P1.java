package com.fenmedex.app;

/**
 * KD5P1 thermostat: the KD5P5 screen and layout (no binding of its own, so ButterKnife uses the
 * KD5P5 one).
 */
public class ActivityDeviceThermostatKD5P1 extends ActivityDeviceThermostatKD5P5 {
}
