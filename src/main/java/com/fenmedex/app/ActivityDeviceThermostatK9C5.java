package com.fenmedex.app;

import android.view.Menu;
import android.view.MenuItem;

import com.fenmedex.xinfeng.R;

/**
 * K9C5 thermostat: the K9C2 screen whose sensor setting is ActivityDeviceK9C5SensorOutSn, plus
 * the outdoor-sensor parameters (ActivityDeviceK9C5ParameterSet).
 */
public class ActivityDeviceThermostatK9C5 extends ActivityDeviceThermostatK9C2 {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.parameterSet).setVisible(true);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sensorOut) {
            startActivity(settingIntent(ActivityDeviceK9C5SensorOutSn.class));
            return true;
        }
        if (item.getItemId() == R.id.parameterSet) {
            startActivity(settingIntent(ActivityDeviceK9C5ParameterSet.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
