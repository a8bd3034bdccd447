/*
 * Runs a screen that sends the phone's Wi-Fi credentials to new devices and reports each device
 * that then shows up. The config button toggles between startConfig and stopConfig. startConfig
 * clears the reported sns, binds LocalDiscoverService, and then sends in one of two ways chosen by
 * the switch: ConfigTask in the background, or the shared WirelessConfig singleton. After the
 * service connects, configReceiver listens for the "OnItemConfiged" local broadcast and shows one
 * dialog per new sn. stopConfig also runs from onPause; it clears the timer, halts whichever path
 * was started, unbinds the service and receiver, and re-enables the switch and password field.
 */
package com.fenmedex.app;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.util.wifi.WifiHelper;
import com.fenmedex.app.util.wifi.WirelessConfig;
import com.fenmedex.xinfeng.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FragmentConfigNewDevice extends Fragment {

    private Context context;
    /**
     * Index into timerMessages of the text the timer shows next; it wraps modulo the array length.
     */
    private int timerIndex;
    private String[] timerMessages;
    private Handler timerHandler;
    private LocalDiscoverService.LocalBinder binder;
    /**
     * Created once in onCreate and reused on every run; it is registered when the service connects
     * and unregistered in unbindDiscoverService.
     */
    private BroadcastReceiver configReceiver;
    private ServiceConnection serviceConnection;
    private EditText ssidEdit;
    /**
     * True from startConfig until stopConfig; onClick reads it to decide whether the button starts
     * or stops.
     */
    private boolean configuring;
    /**
     * Set only on the switch-checked path, and nulled when stopConfig cancels an unfinished task.
     */
    private ConfigTask configTask;
    /**
     * Sns already announced in the current run, cleared when each run starts, so a device
     * announced in a new run gets its dialog again.
     */
    private List<String> configuredSns;
    /**
     * Its onFinish body is empty, so the OK button of the no-Wi-Fi dialog does nothing beyond
     * closing the dialog.
     */
    private ConfigCallback callback;
    /**
     * Assigned inside ConfigTask's background work and read by stopConfig on the UI thread.
     */
    private com.a.a.a.e esptouchTask;

    @BindView(R.id.inputLayoutSSID)
    TextInputLayout mInputLayoutSSID;
    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.buttonConfig)
    Button mButtonConfig;

    @BindView(R.id.switchChoose)
    SwitchCompat mSwitchChoose;
    /**
     * Mirrors the switch and picks the sending path in both startConfig and stopConfig; the switch
     * is made unclickable while running, so both methods take the same branch.
     */
    private boolean switchChecked;

    @BindView(R.id.progressBarConfig)
    ProgressBar mProgressBarConfig;
    @BindView(R.id.timer)
    TextView mTimer;


    public class ConfigCallback {
        void onFinish() {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        configuredSns = new ArrayList<>();
        // Order matters: index 0 repeats the text startConfig shows first, and index 1 is the
        // alternate text.
        timerMessages = new String[]{getString(R.string.common_message_configuring), getString(R.string.text_please_wait)};
        callback = new ConfigCallback();
        // A device that took the credentials is reported once, by its sn.
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The cast assumes the "data" extra of every "OnItemConfiged" broadcast is a
                // DiscoveredDevice.
                LocalDiscoverService.DiscoveredDevice device = (LocalDiscoverService.DiscoveredDevice) intent.getSerializableExtra("data");
                if (!configuredSns.contains(device.sn)) {
                    configuredSns.add(device.sn);
                    // Uses the context captured in onCreate, so the dialog belongs to the host
                    // that created this fragment.
                    new AlertDialog.Builder(context).setMessage(device.name + "\n" + getString(R.string.msg_common_success))
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        };
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_new_device, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        WifiHelper wifiHelper = new WifiHelper(context);
        if (wifiHelper.isWifiConnected() && isWifiReady()) {
            String currentSSID = wifiHelper.getSsid();
            // The reported SSID can come wrapped in double quotes, so the first and last
            // characters are dropped; for example "\"Home\"" becomes "Home".
            if (currentSSID.contains("\"")) {
                currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
            }
            CommonUtils.setTextAndFocus(mInputLayoutSSID, currentSSID);
            // Removing the key listener makes the prefilled SSID read-only, so the sent SSID
            // matches the connected network.
            ssidEdit.setKeyListener(null);
        }

        // Checked again separately, so the warning appears on every start while Wi-Fi is not
        // connected or has no network id.
        if (!isWifiReady()) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_warning)
                    .setMessage(getResources().getString(R.string.msg_error_wifi_not_open))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onFinish();
                        }
                    }).show();
        }
    }

    private void initViews() {
        UiUtils.keepScreenOn(getActivity());

        // Must be set before onStart reads ssidEdit; onActivityCreated runs before onStart in the
        // fragment lifecycle.
        ssidEdit = mInputLayoutSSID.getEditText();

        if (mSwitchChoose != null) {
            switchChecked = mSwitchChoose.isChecked();
            mSwitchChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    switchChecked = b;
                }
            });
        }
    }

    private void startConfig() {
        String ssidStr = ssidEdit.getText().toString().trim();
        String pwdStr = mPassword.getText().toString();
        WifiHelper wifiHelper = new WifiHelper(context);
        //自动获取当前连接wifi的bssid值
        String bssidStr = wifiHelper.getBssid();

        // Cleared before binding, so sns from an earlier run cannot suppress this run's dialogs.
        clearConfiguredSns();
        bindDiscoverService();

        if (switchChecked) {
            configTask = new ConfigTask();
            String ssid;
            try {
                // Re-reads the SSID's default-charset bytes as ISO-8859-1, one char per byte; for
                // example the UTF-8 bytes C3 A9 of "é" become the two chars "Ã©".
                ssid = new String(ssidStr.getBytes(), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                ssid = bssidStr;
            }
            String bssid = bssidStr;
            String password = pwdStr;
            // Argument order must match the params[0..2] reads in doConfig.
            configTask.execute(ssid, bssid, password);
        } else {
            // WirelessConfig takes its input through static fields, so they are set before start
            // is called.
            WirelessConfig.ssid = ssidStr.getBytes();
            Logger.d("--------------------------zhixing ConfigWireless---------------------------");
            WirelessConfig.password = pwdStr;
            logBytes(WirelessConfig.ssid);

            WirelessConfig.getInstance().stop();
            WirelessConfig.running = true;
            WirelessConfig.getInstance().start();
        }

        configuring = true;
        mButtonConfig.setText(R.string.common_button_stop_config);
        // Locks the switch so switchChecked cannot change mid-run and stopConfig halts the path
        // that was started.
        mSwitchChoose.setClickable(false);
        ssidEdit.setFocusable(false);
        mPassword.setFocusable(false);
        mPassword.setFocusableInTouchMode(false);
        mProgressBarConfig.setVisibility(View.VISIBLE);
        mTimer.setVisibility(View.VISIBLE);
        mTimer.setText(R.string.common_message_configuring);

        // The first tick comes after 10 s and shows index 0, the same text already set, so the
        // visible text goes: configuring at 0 s and 10 s, please wait at 20 s, configuring at 30
        // s, and so on.
        timerIndex = 0;
        timerHandler = new Handler();
        Runnable timerTask = new Runnable() {
            @Override
            public void run() {
                mTimer.setText(timerMessages[timerIndex]);
                timerIndex = (timerIndex + 1) % timerMessages.length;
                // Reposts itself every 10 s until stopConfig removes all callbacks from this
                // handler.
                timerHandler.postDelayed(this, 10000);
            }
        };
        timerHandler.postDelayed(timerTask, 10000);
    }

    private void stopConfig() {
        // The null check lets stopConfig run when no run was started, as it does from onPause.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (switchChecked) {
            // Only an unfinished task is cancelled and nulled; a finished task stays referenced,
            // and the log below is then skipped.
            if (configTask != null && configTask.getStatus() != AsyncTask.Status.FINISHED) {
                configTask.cancel(true);
                configTask = null;
                if (esptouchTask != null) {
                    esptouchTask.a();
                }
            }
            if (configTask == null) {
                Logger.d("--------------------asyncTask3 is null----------------------");
            }
        } else {
            WirelessConfig.getInstance().stop();
            WirelessConfig.running = false;
        }

        configuring = false;
        mButtonConfig.setText(R.string.common_button_start_config);
        mSwitchChoose.setClickable(true);
        mPassword.setFocusable(true);
        mPassword.setFocusableInTouchMode(true);
        // Unbinding also unregisters configReceiver, so no success dialogs appear after a stop.
        unbindDiscoverService();
        mTimer.setVisibility(View.GONE);
        mProgressBarConfig.setVisibility(View.GONE);
    }

    /**
     * Logs each SSID byte as two upper-case hex digits; for example byte -1 gives 255, then "ff",
     * then "FF", and byte 10 gives "0A".
     */
    private void logBytes(byte[] ssid) {
        for (int i = 0; i < ssid.length; i++) {
            byte b = ssid[i];
            int temp = b & 0xFF; // 将每个元素与0xFF进行与运算(0xFF为1111
                                 // 1111，及16进制的FF) 然后赋值给一个int类型的变量
            String str = Integer.toHexString(temp); // 将temp转化为16进制表示的字符串
            if (str.length() == 1) // 如果只有一位则在前面补0
            {
                str = "0" + str;
            }
            Logger.i("hex.toUpperCase() = " + str.toUpperCase());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stopping here means leaving the screen always halts sending and releases the service
        // binding.
        stopConfig();
        super.onPause();
    }

    /**
     * 判断WIFI是否已开启/是否已配置网络
     */
    private boolean isWifiReady() {
        WifiHelper wifiHelper = new WifiHelper(context);
        int networkId = wifiHelper.getNetworkId();
        return wifiHelper.isWifiConnected() && networkId != -1;
    }

    private void clearConfiguredSns() {
        configuredSns.clear();
    }

    private void bindDiscoverService() {
        // A new connection object is made on each run; its callbacks keep binder in step with the
        // service.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Logger.i("onServiceDisconnected");
                binder = null;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Logger.i("onServiceConnected");
                binder = (LocalDiscoverService.LocalBinder) iBinder;

                IntentFilter filter = new IntentFilter();
                filter.addAction("OnItemConfiged");
                // Registered only after the service connects, so broadcasts sent before that point
                // are not received; it uses the application-wide LocalBroadcastManager.
                LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(configReceiver, filter);
            }
        };
        Intent intent = new Intent(context, LocalDiscoverService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindDiscoverService() {
        if (binder != null) {
            binder = null;
        }

        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }

        // Runs even when the service never connected, in which case the receiver was never
        // registered.
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).unregisterReceiver(configReceiver);
    }

    /**
     * Bound to buttonConfig by the generated view binding.
     */
    @OnClick
    public void onClick() {
        UiUtils.hideKeyboard(getActivity());
        if (!configuring) {
            String pwdStr = mPassword.getText().toString();
            // With an empty password the user must confirm; OK starts anyway, and Cancel leaves
            // the state unchanged.
            if (TextUtils.isEmpty(pwdStr)) {
                new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.dialog_title_warning)).setMessage(getString(R.string.msg_warning_wifi_password_empty)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startConfig();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
            } else {
                startConfig();
            }
        } else {
            stopConfig();
        }
    }


    /**
     * Takes ssid, bssid and password as its three params and hands the resulting list to onResult,
     * whose body is empty; a cancelled AsyncTask does not run onPostExecute.
     */
    private class ConfigTask extends AsyncTask<String, Void, List<com.a.a.a.d_2>> {
        private final Object lock = new Object();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<com.a.a.a.d_2> doInBackground(String... params) {

            return doConfig(params);
        }

        @Override
        protected void onPostExecute(List<com.a.a.a.d_2> result) {
            onResult(result);
        }

        protected List<com.a.a.a.d_2> doConfig(String... params) {
            Logger.d("=======================zhixing EsptouchAsyncTask3=================================");

            // The lock belongs to each task instance, so it only serialises this task's assignment
            // of esptouchTask.
            synchronized (lock) {
                String ssid = params[0];
                String bssid = params[1];
                String password = params[2];
                esptouchTask = new com.a.a.a.b_2(ssid, bssid, password,
                        false, Integer.MAX_VALUE, context);
            }

            // Runs on the background thread, and its list becomes doInBackground's result.
            List<com.a.a.a.d_2> resultList = esptouchTask.a(100);
            return resultList;
        }

        protected void onResult(List<com.a.a.a.d_2> result) {

        }
    }


}
