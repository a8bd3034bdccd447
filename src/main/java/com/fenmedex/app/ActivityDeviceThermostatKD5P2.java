package com.fenmedex.app;

/**
 * KD5P2 thermostat: the KD5P5 screen and layout (no binding of its own, so ButterKnife uses the
 * KD5P5 one).
 */
public class ActivityDeviceThermostatKD5P2 extends ActivityDeviceThermostatKD5P5 {
}
