package com.fenmedex.app;

/**
 * K5C2 thermostat: the K5C4 screen and layout (no binding of its own, so ButterKnife uses the
 * K5C4 one).
 */
public class ActivityDeviceThermostatK5C2 extends ActivityDeviceThermostatK5C4 {
}
