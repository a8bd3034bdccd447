package com.fenmedex.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth colour lamp (a BLE device, GATT service ffb0), built on Robolectric's
 * Bluetooth shadows. It answers LE scans, offers service ffb0 with characteristics ffb2 (colour),
 * ffb3 (timer/time) and ffb4 (clock slots) and holds what is written: ffb4 keeps slot frames
 * (0xA1 index ... saves, so do the clock screen's records 1 or 3 index ...; 0xA4 index clears, 0xA2 index
 * makes the next read return that slot).
 * Tests that use it run with @Config(shadows = BleLamp.LampGatt.class).
 */
public class BleLamp {

    public static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID COLOR = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID TIMER = UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb");
    public static final UUID CLOCK = UUID.fromString("0000ffb4-0000-1000-8000-00805f9b34fb");

    private static BleLamp current;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    /** Last bytes written to each characteristic. */
    private final Map<UUID, byte[]> written = new HashMap<>();
    private final byte[][] slots = new byte[5][];
    private int slotToRead;

    private BleLamp(BluetoothAdapter adapter, BluetoothDevice device) {
        this.adapter = adapter;
        this.device = device;
        written.put(TIMER, new byte[10]);
    }

    /** Switches the phone's Bluetooth on and puts a lamp with this address and name in range. */
    public static BleLamp start(String address, String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{COLOR, TIMER, CLOCK}) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        shadowOf(device).setGattConnectionInterceptor(gatt -> ((ShadowBluetoothGatt) Shadow.extract(gatt)).addDiscoverableService(service));
        current = new BleLamp(adapter, device);
        return current;
    }

    /** Answers every LE scan running now. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, -60, new byte[0]);
        }
    }

    public byte[] written(UUID uuid) {
        return written.get(uuid);
    }

    public byte[] slot(int index) {
        return slots[index];
    }

    void write(UUID uuid, byte[] value) {
        written.put(uuid, value.clone());
        if (uuid.equals(CLOCK) && value.length > 1 && value[1] >= 0 && value[1] < slots.length) {
            if (value[0] == (byte) 0xA1 || value[0] == 1 || value[0] == 3) {
                slots[value[1]] = value.clone();
            } else if (value[0] == (byte) 0xA4) {
                slots[value[1]] = null;
            } else if (value[0] == (byte) 0xA2) {
                slotToRead = value[1];
            }
        }
    }

    byte[] read(UUID uuid) {
        if (uuid.equals(CLOCK)) {
            if (slots[slotToRead] != null) {
                return slots[slotToRead].clone();
            }
            byte[] empty = new byte[19];
            Arrays.fill(empty, (byte) 0xFF);
            return empty;
        }
        return written.containsKey(uuid) ? written.get(uuid).clone() : new byte[0];
    }

    /** The phone's GATT client: writes and reads reach the lamp before the app's callback runs. */
    @Implements(BluetoothGatt.class)
    public static class LampGatt extends ShadowBluetoothGatt {

        @Override
        @Implementation
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            current.write(characteristic.getUuid(), characteristic.getValue());
            return super.writeCharacteristic(characteristic);
        }

        @Override
        @Implementation
        protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            characteristic.setValue(current.read(characteristic.getUuid()));
            return super.readCharacteristic(characteristic);
        }
    }
}
