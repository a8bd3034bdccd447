/*
 * Remote control screen for a kettle. Button state follows the device status, and each button
 * sends one changed key. The base class calls onStatusUpdated with each status. That method
 * enables or disables the controls from k_close, then refreshes the labels and highlights for
 * temperature, start/pause, timer, reservation, mode, power level and target temperature. onClick
 * reads the inherited status object, steps the value to its next choice with wraparound, and hands
 * a one-key JSON object to sendWithFeedback.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceKettle extends DeviceControlActivity {

    @BindView(R.id.textViewCurrentTemp)
    TextView mTextViewCurrentTemp;

    @BindView(R.id.buttonPower)
    Button mButtonPower;

    @BindView(R.id.buttonPause)
    Button mButtonPause;

    @BindView(R.id.buttonTimer)
    Button mButtonTimer;

    @BindView(R.id.buttonReservation)
    Button mButtonReservation;

    @BindView(R.id.buttonMode)
    Button mButtonMode;

    @BindView(R.id.buttonTemp)
    Button mButtonTemp;

    @BindView(R.id.buttonFirePower)
    Button mButtonFirePower;


    /**
     * The array index is the k_mode value itself, and clicks cycle modulo its length, so mode 4
     * wraps to 0.
     */
    private final String[] modeNames = new String[]{"模式1", "模式2", "模式3", "模式4", "模式5"};
    /**
     * Indexed by power_l. The array length sets how many levels the button cycles through.
     */
    private final String[] powerLevelNames = new String[]{"低", "中", "高"};
    /**
     * Value of t_ds or t_yy meaning no timer or reservation is set. Only this exact value leaves
     * the button unhighlighted.
     */
    private final int unsetValue = 65535;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_kettle);
        ButterKnife.bind(this);
        initToolbar();

        // Only the power button starts enabled. The other controls stay disabled until the first
        // status reaches enableControls.
        mButtonPower.setSoundEffectsEnabled(false);
        mButtonPower.setEnabled(true);
        mButtonPause.setSoundEffectsEnabled(false);
        mButtonPause.setEnabled(false);
        mButtonTimer.setSoundEffectsEnabled(false);
        mButtonTimer.setEnabled(false);
        mButtonReservation.setSoundEffectsEnabled(false);
        mButtonReservation.setEnabled(false);
        mButtonMode.setSoundEffectsEnabled(false);
        mButtonMode.setEnabled(false);
        mButtonTemp.setSoundEffectsEnabled(false);
        mButtonTemp.setEnabled(false);
        mButtonFirePower.setSoundEffectsEnabled(false);
        mButtonFirePower.setEnabled(false);

    }

    private void initToolbar() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(AppTitles.deviceTitle);
        setSupportActionBar(toolbar2);
    }

    @Override
    protected void onStatusUpdated(JSONObject j) {
        super.onStatusUpdated(j);

        // The default of true means a status without k_close is treated as switched off, which
        // disables every control except power.
        Boolean kClose = j.optBoolean("k_close", true);
        // This must run before the lines below, which override the selected state it sets on the
        // pause, timer and reservation buttons.
        enableControls(!kClose);

        int currentTemp = j.optInt("k_t_c"); //当前设备内测温
        mTextViewCurrentTemp.setText(this.getString(R.string.text_transform_string_colon_string_null,
                this.getString(R.string.label_status_temperature),
                this.getString(R.string.text_transform_int_temperature, currentTemp)));

        boolean kStart = j.optBoolean("k_start");
        // The pause button is always highlighted. Only its label distinguishes start from pause.
        mButtonPause.setSelected(true);
        if (kStart) {
            mButtonPause.setText("暂停");
        } else {
            mButtonPause.setText("开始");
        }

        // optInt returns 0 for a missing t_ds, and 0 differs from 65535, so a status without the
        // key still highlights the timer.
        int timerValue = j.optInt("t_ds");
        if (timerValue == unsetValue) { //暂只有定时时间为65535时，按钮无选中效果
            mButtonTimer.setSelected(false);
        } else {
            mButtonTimer.setSelected(true);
        }

        int reservationValue = j.optInt("t_yy");
        if (reservationValue == unsetValue) { //暂只有预约时间为65535时，按钮无选中效果
            mButtonReservation.setSelected(false);
        } else {
            mButtonReservation.setSelected(true);
        }

        int kMode = j.optInt("k_mode");
        // k_mode indexes modeNames directly.
        mButtonMode.setText(modeNames[kMode]);

        int powerLevel = j.optInt("power_l");
        // power_l indexes powerLevelNames directly.
        mButtonFirePower.setText(powerLevelNames[powerLevel]);

        int tempSetting = j.optInt("k_t_s");
        // Shows the target temperature, k_t_s, next to the temperature label. The current
        // temperature is shown separately above.
        mButtonTemp.setText(this.getString(R.string.text_transform_string_int_null, this.getString(R.string.label_status_temperature), tempSetting));

    }

    /**
     * Power stays enabled in both states so the kettle can always be switched on. Its selected
     * state mirrors the on state, which onClick reads back.
     */
    private void enableControls(boolean enabled) {
        //按当前开机状态，控制控件是否可用和按钮状态

        mButtonPower.setEnabled(true);
        mButtonPower.setSelected(enabled);

        mButtonPause.setEnabled(enabled);
        mButtonPause.setSelected(enabled);

        mButtonTimer.setEnabled(enabled);
        mButtonTimer.setSelected(false);

        mButtonReservation.setEnabled(enabled);
        mButtonReservation.setSelected(false);

        mButtonMode.setEnabled(enabled);
        mButtonMode.setSelected(enabled);

        mButtonTemp.setEnabled(enabled);
        mButtonTemp.setSelected(enabled);

        mButtonFirePower.setEnabled(enabled);
        mButtonFirePower.setSelected(enabled);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_device_health_pot, menu);
        return true;
    }

    @OnClick({R.id.buttonPower, R.id.buttonPause, R.id.buttonTimer, R.id.buttonReservation, R.id.buttonMode, R.id.buttonTemp, R.id.buttonFirePower})
    public void onClick(View view) {

        // Runs before anything else in onClick, so every listed button passes through it even when
        // no command follows.
        CommonUtils.disableClickTemporarily(view);

        JSONObject j = null;

        switch (view.getId()) {
            case R.id.buttonPower: {
                //开关
                final Boolean kClose = !view.isSelected(); //开状态为true（为kClose为false）

                j = new JSONObject();
                try {
                    j.put("k_close", !kClose); //kClose为false实际是开机状态
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(j);

                break;
            }

            case R.id.buttonMode: {
                //模式设置
                int mode = status.optInt("k_mode");
                // Example with five modes: 2 becomes 3, and 4 wraps to 0.
                mode = (mode + 1) % modeNames.length;
                j = new JSONObject();
                try {
                    j.put("k_mode", mode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

                sendWithFeedback(j);

                break;
            }

            case R.id.buttonTemp: {
                //温度设置，十个温度循环选择
                int temp = status.optInt("k_t_s");
                // The value cycles 0 to 9, so 9 becomes 0.
                temp = (temp + 1) % 10;

                j = new JSONObject();
                try {
                    j.put("k_t_s", temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

                sendWithFeedback(j);
                break;
            }

            case R.id.buttonFirePower: {
                //火力大小修改
                int powerLevel = status.optInt("power_l");

                // With three levels, 2 wraps to 0.
                powerLevel = (powerLevel + 1) % powerLevelNames.length;

                j = new JSONObject();
                try {
                    j.put("power_l", powerLevel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(j);
                break;
            }

            case R.id.buttonPause: {
                //暂停或开始
                Boolean start = status.optBoolean("k_start");

                j = new JSONObject();
                try {
                    j.put("k_start", !start);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(j);
                break;
            }
        }
    }
}
