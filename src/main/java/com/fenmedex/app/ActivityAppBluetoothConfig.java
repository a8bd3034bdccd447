/*
 * Scans for Bluetooth Low Energy devices and lists each one found so the user can pick a lamp to
 * control. onCreate checks BLE support and fetches the adapter. onResume asks the user to enable
 * Bluetooth if it is off, creates a fresh list adapter and starts a scan, and onPause stops a
 * running scan. toggleScan is the single switch between scanning and idle: it clears the list when
 * starting, flips the scanning flag and relabels the start button. Scan results are posted to the
 * UI thread before they touch the adapter, and tapping a device stops scanning and opens
 * ActivityColorLamp with that device's name and address.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ActivityAppBluetoothConfig extends BaseActivity {

  /**
   * Request code matched in onActivityResult to recognize the reply to the enable-Bluetooth
   * prompt.
   */
  private final static int REQUEST_ENABLE_BT = 1;
  @BindView(R.id.tb)
  Toolbar tb;
  @BindView(R.id.startConfig)
  Button mStartConfig;
  @BindView(R.id.listDevice)
  ListView mListDevice;
  private DeviceAdapter adapter;
  private BluetoothAdapter bluetoothAdapter = null;
  AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      BluetoothDevice device = adapter.getDevice(position);

      if (device != null) {
        final Intent intent = new Intent(ActivityAppBluetoothConfig.this, ActivityColorLamp.class);
        //设备名称
        intent.putExtra("DEVICE_NAME", device.getName());
        //设备地址
        intent.putExtra("DEVICE_ADDRESS", device.getAddress());

        // Scanning is stopped before leaving, so the scan does not keep running behind the next
        // screen.
        if (scanning) {
          toggleScan();
        }
        startActivity(intent);

      }
    }
  };
  /**
   * True between startLeScan and stopLeScan; toggleScan is the only place that changes it.
   */
  private boolean scanning;
  private final BluetoothAdapter.LeScanCallback scanCallback =
      new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              //扫描到蓝牙设备
              adapter.addDevice(device);
              adapter.notifyDataSetChanged();
            }
          });
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_app_bluetooth_config);

    ButterKnife.bind(this);

    checkBluetoothSupport();

    setupToolbar();
  }

  private void checkBluetoothSupport() {
    //判断支不支持低功耗蓝牙
    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      ToastUtil.show(this, "BLE is not supported");
      finish();
    }

    //初始化蓝牙检配器
    BluetoothManager bluetoothManager =
        (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    bluetoothAdapter = bluetoothManager.getAdapter();

    //检查设备是否支持蓝牙
    if (bluetoothAdapter == null) {
      ToastUtil.show(this, "Bluetooth not supported.");
      finish();
    }
  }

  private void setupToolbar() {
    setSupportActionBar(tb);
  }

  @Override
  protected void onResume() {
    super.onResume();

    //检查蓝牙是否启用
    if (!bluetoothAdapter.isEnabled()) {
      //启用蓝牙
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      //启动开启蓝牙的activity
      startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    // Because onPause stops any running scan, scanning is false here, so toggleScan starts a new
    // scan into this empty adapter.
    adapter = new DeviceAdapter();
    mListDevice.setAdapter(adapter);
    mListDevice.setOnItemClickListener(itemClickListener);

    toggleScan();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // User chose not to enable Bluetooth.
    if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
      finish();
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onPause() {
    super.onPause();

    //停掉在停在界面时还在扫描蓝牙的问题
    if (scanning) {
      toggleScan();
    }
  }

  private void toggleScan() {

    // Starting a scan clears previously found devices first, so the list only shows results of the
    // current scan.
    if (!scanning) {
      //清list
      adapter.clear();
      adapter.notifyDataSetChanged();
      //重新扫描
      scanning = true;
      bluetoothAdapter.startLeScan(scanCallback);

    } else {
      scanning = false;
      //停止扫描
      bluetoothAdapter.stopLeScan(scanCallback);
    }

    // The button offers the opposite action: stop while scanning, start while idle.
    int buttonText =
        scanning ? R.string.config_bluetooth_device_button_stop
            : R.string.config_bluetooth_device_button_start;
    mStartConfig.setText(buttonText);
  }

  @OnClick(R.id.startConfig)
  public void onClick() {
    toggleScan();
  }

  /**
   * Holds the devices found in the current scan in discovery order and renders each one as a name
   * and address row.
   */
  private class DeviceAdapter extends BaseAdapter {

    private ArrayList<BluetoothDevice> devices;
    private LayoutInflater inflater;

    public DeviceAdapter() {
      super();
      devices = new ArrayList<>();
      inflater = ActivityAppBluetoothConfig.this.getLayoutInflater();
    }

    /**
     * Duplicates are skipped through contains, which relies on BluetoothDevice equality, so a
     * device reported many times during a scan appears once.
     */
    private void addDevice(BluetoothDevice device) {
      if (!devices.contains(device))
        devices.add(device);
    }

    private BluetoothDevice getDevice(int position) {
      return devices.get(position);
    }

    public void clear() {
      devices.clear();
    }

    @Override
    public int getCount() {
      return devices.size();
    }

    @Override
    public Object getItem(int i) {
      return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
      // The position doubles as the id, so ids change when the list is cleared and refilled.
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      ViewHolder viewHolder;
      // A row view is inflated only when no recycled one is given; the holder stored as its tag
      // avoids repeated findViewById calls.
      if (view == null) {
        view = inflater.inflate(R.layout.listitem_device, viewGroup, false);
        viewHolder = new ViewHolder();
        viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
        viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) view.getTag();
      }

      BluetoothDevice device = devices.get(i);
      final String deviceName = device.getName();
      // A null or empty name is shown as "Unknown device"; the address is shown in every case.
      if (deviceName != null && deviceName.length() > 0)
        viewHolder.deviceName.setText(deviceName);
      else
        viewHolder.deviceName.setText("Unknown device");
      viewHolder.deviceAddress.setText(device.getAddress());

      return view;
    }
  }

  static class ViewHolder {
    TextView deviceName;
    TextView deviceAddress;
  }
}
