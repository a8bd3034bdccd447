/*
 * Shows and edits six sensor thresholds for one device, each paired with an on/off switch.
 * onCreate binds the views, then loadParameters reads the device from the intent, parses its
 * extraJson into deviceStatus and unpacks the out_cdt_conf array into the fields and switches. If
 * the status has no sensor_out value, every input and the OK button are disabled. Pressing OK
 * packs each field back into outCdtConf in index order 0 to 5. After the last one, the whole
 * status is sent as a "set" command and the screen closes on success.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceK9C5ParameterSet extends BaseActivity {
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.editTextTemperature)
    EditText editTextTemperature;
    @BindView(R.id.editTextHumidity)
    EditText editTextHumidity;
    @BindView(R.id.editTextPm25)
    EditText editTextPm;
    @BindView(R.id.editTextCh2o)
    EditText editTextCh2o;
    @BindView(R.id.editTextCo2)
    EditText editTextCo2;
    @BindView(R.id.editTextTvoc)
    EditText editTextTvoc;
    @BindView(R.id.buttonOkParameter)
    Button buttonOkParameter;
    @BindView(R.id.switchPm25)
    SwitchCompat switchPm25;
    @BindView(R.id.switchCh2o)
    SwitchCompat switchCh2o;
    @BindView(R.id.switchCo2)
    SwitchCompat switchCo2;
    @BindView(R.id.switchTvoc)
    SwitchCompat switchTvoc;
    @BindView(R.id.switchTemperature)
    SwitchCompat switchTemperature;
    @BindView(R.id.switchHumidity)
    SwitchCompat switchHumidity;
    @BindView(R.id.parameterSetLinearlayout)
    LinearLayout parameterSetLinearlayout;
    /**
     * Parcel taken from the "dev" intent extra. Its extraJson supplies the initial status, and the
     * same parcel is the target of the set command.
     */
    DeviceParcel device;
    /**
     * Packed values read by loadParameters and overwritten in place by saveParameter. Index i
     * always pairs with the same field and switch in both methods.
     */
    private JSONArray outCdtConf;
    /**
     * Starts as an empty object, so a failed parse leaves no sensor_out value and loadParameters
     * disables all inputs.
     */
    private JSONObject deviceStatus = new JSONObject();
    DeviceApi deviceController = new DeviceApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_k9c5_parameter_set);
        ButterKnife.bind(this);
        setupToolbar();
        // Must run after ButterKnife.bind, because it writes into the bound views.
        loadParameters();

    }

    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(getBaseContext(), R.color.theme_color_accent));
        tb = findViewById(R.id.tb);
        tb.setTitle("传感器设置");
        setSupportActionBar(tb);
    }

    private void loadParameters() {
        device = getIntent()
                .getParcelableExtra("dev");
        // The extra must be present. device is dereferenced here without a null check.
        String statusString = device.extraJson;
        try {
            deviceStatus = new JSONObject(statusString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString returns "" for a missing key, so a status with no sensor_out at all also
        // disables the inputs.
        if (deviceStatus.optString("sensor_out").equals("")) {
            disableParameterInput(editTextPm, switchPm25);
            disableParameterInput(editTextCh2o, switchCh2o);
            disableParameterInput(editTextCo2, switchCo2);
            disableParameterInput(editTextTvoc, switchTvoc);
            disableParameterInput(editTextTemperature, switchTemperature);
            disableParameterInput(editTextHumidity, switchHumidity);
            buttonOkParameter.setEnabled(false);
        }
        outCdtConf = deviceStatus.optJSONArray("out_cdt_conf");    //out_cdt_conf依次为PM2.5、甲醛、CO2、TVOC、温度、湿度的设置
        // With no stored array, optInt returns 0 for every index. Each field then shows 0 and
        // every switch stays unchecked.
        if (outCdtConf == null) outCdtConf = new JSONArray();
        int parameterPm25 = outCdtConf.optInt(0);
        int parameterCh2o = outCdtConf.optInt(1);
        int parameterCo2 = outCdtConf.optInt(2);
        int parameterTvoc = outCdtConf.optInt(3);
        int parameterTemperature = outCdtConf.optInt(4);
        int parameterHumidity = outCdtConf.optInt(5);
        showParameter(parameterPm25, editTextPm, switchPm25);
        showParameter(parameterCh2o, editTextCh2o, switchCh2o);
        showParameter(parameterCo2, editTextCo2, switchCo2);
        showParameter(parameterTvoc, editTextTvoc, switchTvoc);
        showParameter(parameterTemperature, editTextTemperature, switchTemperature);
        showParameter(parameterHumidity, editTextHumidity, switchHumidity);

    }

    /**
     * Only the field and its switch are disabled. Values are still displayed afterwards by
     * showParameter.
     */
    private void disableParameterInput(EditText editText, SwitchCompat switchCompat) {
        editText.setEnabled(false);
        switchCompat.setEnabled(false);
    }

    //最低位为开关状态，其余位为数值
    private void showParameter(int packedValue, EditText editText, SwitchCompat switchCompat) {
        // Arithmetic shift drops the switch bit. For example, 51 (binary 110011) shows as 25 with
        // the switch on, and -5 shows as -3 with the switch on.
        editText.setText(String.valueOf(packedValue >> 1));
        // The switch is only ever set to checked here. When the bit is 0 it keeps its layout
        // default.
        if (((packedValue) & 1) == 1) switchCompat.setChecked(true);
    }

    @OnClick(R.id.buttonOkParameter)
    public void onButtonOkParameterClicked() {
        try {
            saveParameter(editTextPm, switchPm25, 0);
            saveParameter(editTextCh2o, switchCh2o, 1);
            saveParameter(editTextCo2, switchCo2, 2);
            saveParameter(editTextTvoc, switchTvoc, 3);
            saveParameter(editTextTemperature, switchTemperature, 4);
            saveParameter(editTextHumidity, switchHumidity, 5);
        } catch (NumberFormatException e) {
            ToastUtil.show(this, "请输入有效的整数");
        }
    }

    private void saveParameter(EditText editText, SwitchCompat switchCompat, int index) {
        String parameter = editText.getText().toString().trim();
        // Integer.valueOf throws on empty or non-numeric text. For example, "25" becomes 50 here,
        // and with the switch on it becomes 51.
        int packedValue = Integer.valueOf(parameter) << 1;
        packedValue |= (switchCompat.isChecked() ? 1 : 0);
        try {
            // JSONArray.put pads with nulls if the stored array is shorter than index.
            outCdtConf.put(index, packedValue);
            if (index == 5) {
                // The full parsed status goes out, not just this key, so every other field read
                // from extraJson is sent back unchanged.
                deviceStatus.put("out_cdt_conf", outCdtConf);
                deviceController.sendDeviceCommand(device, deviceStatus, "set", new DeviceListener() {
                    @Override
                    public void onResult(JSONObject json) {
                        // The screen closes only after the device answers.
                        ActivityDeviceK9C5ParameterSet.this.finish();
                    }

                    @Override
                    public void onConnected() {

                    }

                    @Override
                    public void onDisconnected() {

                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // On failure the activity stays open with the edited values, so the user
                        // can press OK again.
                        ToastUtil.show(ActivityDeviceK9C5ParameterSet.this, e.getLocalizedMessage());
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
