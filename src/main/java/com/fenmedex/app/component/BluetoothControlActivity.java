/*
 * Runs a BLE GATT session with one device for activities that extend this class. initBluetooth
 * checks for BLE support and connects to deviceAddress; the callback then discovers the service at
 * SERVICE_UUID, caches its three characteristics, enables notifications on them and reads the
 * timer one. Writes go through writeCharacteristic and finish in onCharacteristicWrite, which
 * stores the frame and hands it to the shared FrameSink; reads finish in onCharacteristicRead,
 * which stores the frame and hands it to the shared FrameHandler. A progress dialog from onCreate
 * is cleared when the service is found, or after ten seconds ends the activity. Failed connection
 * events close the GATT and connect again.
 */
package com.fenmedex.app.component;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.FrameHandler;
import com.fenmedex.app.api.FrameSink;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

@TargetApi(18)
public class BluetoothControlActivity extends BaseActivity {

    private BluetoothManager bluetoothManager;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set by connect and nulled by closeGatt; every write, read and command checks it for null
     * before touching the link.
     */
    protected BluetoothGatt bluetoothGatt;
    /**
     * Cached once on the first successful discovery and never cleared, so later discoveries skip
     * the lookup and reuse the characteristics already held.
     */
    private BluetoothGattService gattService;
    protected BluetoothGattCharacteristic colorCharacteristic;//发送Color码
    protected BluetoothGattCharacteristic timerCharacteristic;//蓝牙闹钟开关
    protected BluetoothGattCharacteristic clockCharacteristic;//实时时钟同步

    /**
     * The last frame read from each characteristic, set in onCharacteristicRead; writeTimerFlags
     * also sets the timer one directly.
     */
    private byte[] colorReadValue;
    private byte[] timerReadValue;
    private byte[] clockReadValue;

    /**
     * The last frame confirmed written to each characteristic, set only in onCharacteristicWrite
     * after a GATT_SUCCESS status.
     */
    private byte[] colorWriteValue;
    private byte[] timerWriteValue;
    private byte[] clockWriteValue;


    public static final UUID SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID COLOR_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID TIMER_UUID = UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb");
    public static final UUID CLOCK_UUID = UUID.fromString("0000ffb4-0000-1000-8000-00805f9b34fb");
    /**
     * One listener per direction, shared by all three characteristics: each new write or clock
     * command replaces it, so only the most recent caller hears the next completion.
     */
    private FrameSink writeListener;
    private FrameHandler readListener;
    protected String deviceAddress;
    private ProgressDialog progressDialog;
    protected String deviceName;
    /**
     * Posts the ten-second connection timeout; showProgress(false) clears its callbacks and sets
     * it to null.
     */
    private Handler handler = new Handler();
    /**
     * Cleared in onDestroy so a disconnect reported while the activity is going away does not
     * start a new connection.
     */
    private boolean autoReconnect = true;//连接自动掉线重连 默认true
    private int rssi;//连接强度

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.d("onConnectionStateChange do status = " + status + "\tnewState = " + newState);
            // A GATT_SUCCESS status means newState is a normal transition; any other status is
            // handled as a broken link in the else branch.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Service discovery starts only after the link is up; its result arrives in
                    // onServicesDiscovered.
                    bluetoothGatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Logger.e("onConnectionStateChange is disconnected newState=" + newState);
                    if (autoReconnect) {
                        ToastUtil.show(BluetoothControlActivity.this, getString(R.string.text_bluetooth_desconnected));
                        // The old GATT is closed before connect makes a new one, so a single
                        // client object is held at a time.
                        closeGatt();
                        connect(deviceAddress);

                    }
                }
            } else {
                // This branch closes the GATT and reconnects whatever autoReconnect holds.
                closeGatt();
                connect(deviceAddress);
                Logger.e("onConnectionStateChange is disconnected status=" + status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger.d("onServicesDiscovered do status" + status);
            // Zero is GATT_SUCCESS; on any other status no characteristic is fetched and
            // notifications stay off.
            if (status == 0) {
                if (gattService == null) {
                    gattService = bluetoothGatt.getService(SERVICE_UUID);
                    if (gattService != null) {
                        clockCharacteristic = gattService.getCharacteristic(CLOCK_UUID);
                        colorCharacteristic = gattService.getCharacteristic(COLOR_UUID);
                        timerCharacteristic = gattService.getCharacteristic(TIMER_UUID);
                        // Finding the service counts as a finished connection, so the dialog and
                        // its pending timeout are removed here.
                        showProgress(false);
                    } else {
                        Logger.e("onServicesDiscovered bluetoothGattService is null");
                    }
                }

                // Each characteristic is checked on its own, so a device lacking one still gets
                // notifications on the others.
                if (clockCharacteristic != null) {
                    bluetoothGatt.setCharacteristicNotification(clockCharacteristic, true);
                } else {
                    Logger.e("onServicesDiscovered clockGattCharacteristic is null");
                }

                if (colorCharacteristic != null) {
                    bluetoothGatt.setCharacteristicNotification(colorCharacteristic, true);
                } else {
                    Logger.e("onServicesDiscovered colorGattCharacteristic is null");
                }

                if (timerCharacteristic != null) {
                    bluetoothGatt.setCharacteristicNotification(timerCharacteristic, true);
                    // The first timer read starts the check in onCharacteristicRead that may write
                    // the phone's time to the device.
                    bluetoothGatt.readCharacteristic(timerCharacteristic);
                } else {
                    Logger.e("onServicesDiscovered timerGattCharacteristic is null");
                }
            } else {
                Logger.e("onServicesDiscovered status=" + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {

            // The value is dumped as space-separated hex for the log, for example the bytes -94
            // and 42 become "A2 2A ".
            if (characteristic.getValue() != null) {
                StringBuilder stringBuilder = new StringBuilder(characteristic.getValue().length);
                for (byte byteChar : characteristic.getValue()) {
                    stringBuilder.append(String.format("%02X ", byteChar));
                }
                Logger.d("onCharacteristicRead Value=" + stringBuilder);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The three UUID checks are separate ifs, not else-if, but a characteristic
                    // has one UUID so at most one branch runs.
                    if (characteristic.getUuid().equals(CLOCK_UUID)) {
                        setClockReadValue(characteristic.getValue());//把读取到的Value传进去
                        if (readListener != null) {
                            // Replies to sendClockCommand arrive here: its write completes,
                            // onCharacteristicWrite asks for a read, and the read value reaches
                            // the handler given to that command.
                            readListener.onReceive(characteristic.getValue());
                        }
                    }
                    if (characteristic.getUuid().equals(COLOR_UUID)) {
                        setColorReadValue(characteristic.getValue());//把读取到的Value
                        if (readListener != null) {
                            readListener.onReceive(characteristic.getValue());
                        }
                    }
                    if (characteristic.getUuid().equals(TIMER_UUID)) {
                        setTimerReadValue(characteristic.getValue());
                        if (readListener != null) {
                            readListener.onReceive(characteristic.getValue());
                        }
                        // 首字节为0或0xFF时写入当前时间
                        if (getTimerReadValue()[0] == 0 || getTimerReadValue()[0] == -1) {
                            // Passing null clears writeListener, so whoever wrote last gets no
                            // callback for this automatic time write.
                            writeTimer(buildTimePacket(), null);
                        }
                    }
                }
            } else {
                Logger.d("onCharacteristicRead Value is null");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notified values are only logged; they are not stored in the read-value fields or
            // passed to any listener.
            Logger.d("onCharacteristicChanged characteristic " + characteristic.getUuid());
            StringBuilder stringBuilder = new StringBuilder(characteristic.getValue().length);
            if (characteristic.getValue() != null) {
                for (byte byteChar : characteristic.getValue()) {
                    stringBuilder.append(String.format("%02X ", byteChar));
                }
                Logger.d("onCharacteristicChanged characteristic value" + stringBuilder);

            } else {
                Logger.d("onCharacteristicWrite characteristic= is null");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.d("onCharacteristicWrite do status=" + status);
            StringBuilder stringBuilder = new StringBuilder();
            if (characteristic.getValue() != null) {
                stringBuilder = new StringBuilder(characteristic.getValue().length);
                for (byte byteChar : characteristic.getValue()) {
                    stringBuilder.append(String.format("%02X ", byteChar));
                }
                // Only successful writes update the write-value fields and reach writeListener; on
                // failure the frame is just logged.
                if (status == BluetoothGatt.GATT_SUCCESS) {

                    if (characteristic.getUuid().equals(CLOCK_UUID)) {
                        // A first byte of -94 (0xA2) marks a clock read command, so instead of
                        // reporting the write it reads the characteristic back and the reply goes
                        // to readListener.
                        if (characteristic.getValue()[0] == -94) {//实时时钟A2读取
                            bluetoothGatt.readCharacteristic(characteristic);
                            Logger.d("onCharacteristicWrite readClock=" + stringBuilder);
                        } else {
                            Logger.d("onCharacteristicWrite clock=" + stringBuilder);
                            setClockWriteValue(characteristic.getValue());
                            if (writeListener != null) {
                                writeListener.onSend(characteristic.getValue());
                            }
                        }
                    }
                    if (characteristic.getUuid().equals(COLOR_UUID)) {
                        Logger.d("onCharacteristicWrite color=" + stringBuilder);
                        setColorWriteValue(characteristic.getValue());
                        if (writeListener != null) {
                            writeListener.onSend(characteristic.getValue());
                        }
                    }
                    if (characteristic.getUuid().equals(TIMER_UUID)) {
                        Logger.d("onCharacteristicWrite timer=" + stringBuilder);
                        setTimerWriteValue(characteristic.getValue());
                        if (writeListener != null) {
                            writeListener.onSend(characteristic.getValue());
                        }
                    }
                }
            } else {
                Logger.d("onCharacteristicWrite characteristic= is null");
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.d("onReliableWriteCompleted success");
            } else {
                Logger.d("onReliableWriteCompleted fail");
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Stores the signal strength only on success; a failed read leaves the previous
                // value.
                setRssi(rssi);
                Logger.d("onReadRemoteRssi rssi=" + rssi);
            } else {
                Logger.d("onReadRemoteRssi fail=");
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog and its ten-second timeout start before any connection; a subclass must call
        // initBluetooth for onServicesDiscovered to dismiss it in time.
        showProgress(true);
    }


    @Override
    protected void onDestroy() {
        showProgress(false);
        super.onDestroy();
        // Set before closeGatt so any disconnect callback still delivered takes the no-reconnect
        // path.
        autoReconnect = false;
        closeGatt();
    }

    /**
     * 初始化蓝牙
     */
    protected void initBluetooth() {

        // Without BLE the activity ends at once, before any field below is set.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.text_bluetooth_device_unsupport, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Logger.e("无法获取到蓝牙管理器");
            return;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            Logger.e("无法获取到蓝牙适配器");
            return;
        }
        // deviceAddress must already be set by the subclass; with null, connect returns false and
        // nothing happens.
        connect(deviceAddress);
    }

    /**
     * 连接蓝牙
     *
     * @param address 设备地址
     * @return 是否已发起连接
     */
    public boolean connect(String address) {
        // Returns false without trying when initBluetooth has not produced an adapter or there is
        // no address.
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.w("connect device not found ");
            return false;
        }
        // Passing false asks for a direct connection instead of waiting in the background;
        // connection events go to gattCallback.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        bluetoothGatt.connect();
        // The address is kept so the callback can reconnect to the same device after a drop.
        this.deviceAddress = address;
        return true;
    }


    /**
     * 断开蓝牙的连接
     */
    public void disconnect() {
        // Only asks the device to drop the link; the GATT object stays open until closeGatt.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.disconnect();
        Logger.d("disconnect is disconnect");
    }


    /**
     * 关闭蓝牙的连接
     */
    public void closeGatt() {
        if (bluetoothGatt != null) {
            disconnect();
            // close releases the client after disconnect, and nulling the field makes writes and
            // commands see the link as gone.
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * 向蓝牙Clock发送时钟命令
     *
     * @param mode               命令的第二个字节
     * @param frameHandler 读取回调
     */
    public void sendClockCommand(int mode, FrameHandler frameHandler) {
        // The handler is stored before the connection check, so it stays the read listener even
        // when the command fails.
        this.readListener = frameHandler;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            // Status 1 means no connection and 2 means no clock characteristic; frameHandler must
            // be non-null because onStatus is called on it directly.
            frameHandler.onStatus(1);//蓝牙未连接
            return;
        }
        // The leading -94 is the byte onCharacteristicWrite tests for, which turns this write into
        // a read-back of the clock.
        byte[] bytes = new byte[]{
                -94,
                (byte) mode,//mode
                42, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        if (clockCharacteristic != null) {
            clockCharacteristic.setValue(bytes);
            bluetoothGatt.writeCharacteristic(clockCharacteristic);
        } else {
            frameHandler.onStatus(2);//时钟特征值不可用
        }

    }


    /**
     * 向蓝牙COLOR_UUID写入数据
     *
     * @param value          写入的值
     * @param frameSink 写入回调
     */
    public void writeColor(byte[] value, @Nullable FrameSink frameSink) {
        // Each of these three methods only selects the characteristic; checks and listener
        // handling are in writeCharacteristic.
        writeCharacteristic(colorCharacteristic, value, frameSink);
    }

    /**
     * 向蓝牙TIMER_UUID写入数据
     *
     * @param value          写入的值
     * @param frameSink 写入回调
     */
    public void writeTimer(byte[] value, @Nullable FrameSink frameSink) {
        writeCharacteristic(timerCharacteristic, value, frameSink);
    }


    /**
     * 向蓝牙CLOCK_UUID写入数据
     *
     * @param value          写入的值
     * @param frameSink 写入回调
     */
    public void writeClock(byte[] value, @Nullable FrameSink frameSink) {
        writeCharacteristic(clockCharacteristic, value, frameSink);
    }

    /**
     * Writes the phone's time to TIMER_UUID with the timer flags in bytes 8 and 9, and keeps that frame as the
     * timer value read.
     *
     * @param frameSink 写入回调
     */
    public void writeTimerFlags(byte flag8, byte flag9, @Nullable FrameSink frameSink) {
        // Only the flag bytes change; bytes 0 to 7 keep the time fields from buildTimePacket.
        byte[] timer = buildTimePacket();
        timer[8] = flag8;
        timer[9] = flag9;
        // The frame is stored as the read value before the write starts, so getTimerReadValue
        // returns it even if the write fails.
        setTimerReadValue(timer);
        writeTimer(timer, frameSink);
    }

    private void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, @Nullable FrameSink frameSink) {
        // The listener is replaced before the checks, so a failed call still swaps out or clears
        // the previous listener.
        this.writeListener = frameSink;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.e("writeValue BluetoothGatt or BluetoothAdapter is null");
            return;
        }
        if (characteristic != null) {
            characteristic.setValue(value);
            // The write is asynchronous; its result and the listener callback come later through
            // onCharacteristicWrite.
            bluetoothGatt.writeCharacteristic(characteristic);
        } else {
            Logger.e("writeValue BluetoothGattCharacteristic is null");
        }
    }

    private void showProgress(boolean show) {
        if (show) {
            // A new dialog replaces any previous one without dismissing it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.text_bluetooth_progress));
            progressDialog.setCancelable(false);
            progressDialog.setInverseBackgroundForced(false);
            progressDialog.show();

            // 超时仍未连上则提示并退出
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null dialog means it was already dismissed, so the timeout does nothing.
                    if (progressDialog != null) {
                        showProgress(false);
                        ToastUtils.showLongToast(BluetoothControlActivity.this, getString(R.string.text_bluetooth_desconnected));
                        // After the timeout the activity ends, and onDestroy turns off
                        // reconnecting and closes the GATT.
                        finish();
                    }
                }
            }, 10000L);
        } else {
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
            if (handler != null) {
                // Removing all callbacks cancels the pending timeout, so a connection that
                // succeeds does not close the activity later.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * 写入的Color值与读回的是否相同
     */
    public boolean isColorSynced() {
        // True when the last confirmed color write equals the last color read; it is also true
        // when neither has happened yet, since both arrays are null.
        return Arrays.equals(colorWriteValue, colorReadValue);
    }


    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setColorReadValue(byte[] colorReadValue) {
        this.colorReadValue = colorReadValue;
    }


    public byte[] getTimerReadValue() {
        return timerReadValue;
    }

    public void setTimerReadValue(byte[] timerReadValue) {
        this.timerReadValue = timerReadValue;
    }

    public void setClockReadValue(byte[] clockReadValue) {
        this.clockReadValue = clockReadValue;
    }

    private void setColorWriteValue(byte[] colorWriteValue) {
        this.colorWriteValue = colorWriteValue;
    }

    private void setTimerWriteValue(byte[] timerWriteValue) {
        this.timerWriteValue = timerWriteValue;
    }

    private void setClockWriteValue(byte[] clockWriteValue) {
        this.clockWriteValue = clockWriteValue;
    }


    /**
     * Builds the ten-byte timer frame from the phone's local clock: a leading 7, time fields in
     * bytes 1 to 7, and zeroed flag bytes 8 and 9.
     */
    private byte[] buildTimePacket() {
        byte[] timerPacket = new byte[10];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        // Calendar numbers days from Sunday = 1, so the minus one gives Sunday = 0 through
        // Saturday = 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        timerPacket[0] = 7;
        // The offset year is cast to a byte, so only its low eight bits are sent.
        timerPacket[1] = (byte) (year - 1792);
        // Calendar months start at 0, so March (2) is sent as 3.
        timerPacket[2] = (byte) (month + 1);
        timerPacket[3] = (byte) date;
        timerPacket[4] = (byte) hour;
        timerPacket[5] = (byte) minute;
        timerPacket[6] = (byte) second;
        timerPacket[7] = (byte) week;
        timerPacket[8] = (byte) 0;
        timerPacket[9] = (byte) 0;
        return timerPacket;
    }
}
