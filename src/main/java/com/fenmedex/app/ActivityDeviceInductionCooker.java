/*
 * Drives a control screen for one device on top of the inherited DeviceControlActivity. Status
 * JSON delivered to onStatusUpdated fills the timer, used-time and power rows, and sets the
 * enabled and selected state of the three buttons. Button clicks send small JSON payloads through
 * sendWithFeedback. The fire-level and timer buttons open list dialogs, and the chosen position
 * becomes the new "f_l" or "k_t" value; it is sent only when it differs from the value in the
 * inherited status object. The close key flips "k_c". getPowerLevels picks the power list by
 * device.subtype, and getPowerLevelName uses that same list to turn an index into a label.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceInductionCooker extends DeviceControlActivity {

    /**
     * These fields are package-visible and non-final because the
     * ActivityDeviceInductionCooker_ViewBinding constructor assigns them directly, and its unbind
     * sets them back to null.
     */
    @BindView(R.id.textViewDevName)
    TextView mTextViewDevName;
    @BindView(R.id.textViewUsedTime)
    TextView mTextViewUsedTime;
    @BindView(R.id.textViewPower)
    TextView mTextViewPower;
    @BindView(R.id.textViewTimer)
    TextView mTextViewTimer;
    @BindView(R.id.buttonFireLevel)
    Button mButtonFireLevel;
    @BindView(R.id.buttonTimer)
    Button mButtonTimer;
    @BindView(R.id.keyClose)
    Button mKeyClose;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so that the bound views exist. device.sn is
        // read right after super.onCreate, so device must already be non-null by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_hot_pot);
        ButterKnife.bind(this);

        //顶部
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
        initHeader();

        mKeyClose.setEnabled(true);

        UiUtils.tintCompoundDrawables(mKeyClose);

        // The fire-level and timer buttons start disabled. They become usable only when
        // applyControlState receives a status where "k_c" is false.
        mButtonFireLevel.setEnabled(false);
        mButtonTimer.setEnabled(false);
    }


    private void initHeader() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
        // The name row shows the same device.sn that was used for the toolbar title.
        mTextViewDevName.setText("当前台号 : " + device.sn);
    }

    //获取功率挡位
    private static String[] getPowerLevels(int subtype) {
        // Subtypes 0x01 through 0x0A each select their own string array. Any other subtype,
        // including 0, falls back to the same array as 0x01. The fire-level dialog sends the
        // clicked position as "f_l", and getPowerLevelName indexes this same array with the
        // received "f_l", so positions and values must line up.
        Resources resources = MyApplication.getApplication().getResources();
        return subtype == 0x01 ? resources.getStringArray(R.array.hot_pot_power_js1_600x_180)
                : subtype == 0x02 ? resources.getStringArray(R.array.hot_pot_power_js1_600x_190)
                : subtype == 0x03 ? resources.getStringArray(R.array.hot_pot_power_js1_600x_195)
                : subtype == 0x04 ? resources.getStringArray(R.array.hot_pot_power_js1_600x_200)
                : subtype == 0x05 ? resources.getStringArray(R.array.hot_pot_power_js1_1200x_240)
                : subtype == 0x06 ? resources.getStringArray(R.array.hot_pot_power_js1_2000x_288)
                : subtype == 0x07 ? resources.getStringArray(R.array.hot_pot_power_js1_2000x_300)
                : subtype == 0x08 ? resources.getStringArray(R.array.hot_pot_power_js1_2400x_300)
                : subtype == 0x09 ? resources.getStringArray(R.array.hot_pot_power_js1_2400x_320)
                : subtype == 0x0A ? resources.getStringArray(R.array.hot_pot_power_js1_2400x_328)
                : resources.getStringArray(R.array.hot_pot_power_js1_600x_180);
    }


    //获取功率名称
    public static String getPowerLevelName(int powerLevel, int subtype) {
        Resources resources = MyApplication.getApplication().getResources();
        final String defaultValue = resources.getString(R.string.common_unknown);
        String[] levels = getPowerLevels(subtype);

        String value = defaultValue;
        // An index outside the array, for example 7 on a five-entry array or a negative value,
        // throws ArrayIndexOutOfBoundsException. The exception is logged and posted to
        // CrashReport, and the common_unknown text is returned in place of a label.
        try {
            value = levels[powerLevel];
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.e("Error:refreshStatus");
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return value;
    }


    @Override
    protected void onStatusUpdated(JSONObject info) {
        // A missing "k_c" defaults to true, and the negation below then keeps the fire-level and
        // timer buttons disabled. A missing "k_t", "u_t" or "f_l" reads as 0 through optInt.
        super.onStatusUpdated(info);


        //可控状态
        applyControlState(!info.optBoolean("k_c", true));

        //定时状态
        int timer = info.optInt("k_t");
        String[] timers = getResources().getStringArray(R.array.hot_pot_timer);
        // k_t is used as an index into the hot_pot_timer array; an out-of-range value shows as unknown.
        String timerText = timer >= 0 && timer < timers.length ? timers[timer]
                : getString(R.string.common_unknown);
        mTextViewTimer.setText("剩余时间 : " + timerText);

        //使用时间
        int time = info.optInt("u_t");
        mTextViewUsedTime.setText("使用时间 : " + time + "分钟");

        //当前功率
        int powerLevel = info.optInt("f_l");
        // The power row uses the same subtype-selected array that the fire-level dialog lists, so
        // a value outside it shows common_unknown.
        mTextViewPower.setText("当前功率 : " + getPowerLevelName(powerLevel, device.subtype));


    }

    /**
     * isControl is the negation of "k_c". The fire-level and timer buttons take it for both their
     * enabled and selected flags. The close key stays enabled and only its selected flag changes,
     * and onClick reads that flag to decide the next "k_c".
     */
    private void applyControlState(boolean isControl) {
        mKeyClose.setEnabled(true);
        mKeyClose.setSelected(isControl);
        mButtonFireLevel.setEnabled(isControl);
        mButtonFireLevel.setSelected(isControl);
        mButtonTimer.setEnabled(isControl);
        mButtonTimer.setSelected(isControl);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_hot_pot, menu);
        return true;
    }

    @OnClick({R.id.buttonFireLevel, R.id.buttonTimer, R.id.keyClose})
    public void onClick(View v) {
        // disableClickTemporarily runs before the switch, so all three buttons get it in addition
        // to the debouncing listener installed by the binding class.
        CommonUtils.disableClickTemporarily(v);


        switch (v.getId()) {
            case R.id.buttonFireLevel:
                AlertDialog.Builder fireLevelDialog = new AlertDialog.Builder(this);
                fireLevelDialog.setTitle("火力调节");
                fireLevelDialog.setItems(getPowerLevels(device.subtype), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The list position is the value sent, so picking the third entry sends
                        // "f_l" 2. A pick equal to the current "f_l" in status only closes the
                        // dialog.
                        if (which != status.optInt("f_l")) {
                            JSONObject playload = new JSONObject();
                            try {
                                playload.put("f_l", which);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                return;
                            }
                            sendWithFeedback(playload);
                        }
                    }
                });
                fireLevelDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                fireLevelDialog.show();
                break;
            case R.id.buttonTimer:
                // 定时调节

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("定时调节");
                dialogBuilder.setItems(getResources().getStringArray(R.array.hot_pot_timer), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Same rule as the fire-level dialog: the chosen position of the
                        // hot_pot_timer list is sent as "k_t" only when it differs from the
                        // current value.
                        if (which != status.optInt("k_t")) {
                            JSONObject playload = new JSONObject();
                            try {
                                playload.put("k_t", which);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                return;
                            }
                            sendWithFeedback(playload);
                        }
                    }
                });
                dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog timerDialog = dialogBuilder.create();
                timerDialog.show();

                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = timerDialog.getWindow().getAttributes();
                // The dialog must be shown before its window attributes are changed. Its height is
                // then set to 70% of the display height, so a 1280 px display gives 896 px.
                p.height = (int) (display.getHeight() * 0.7);
                timerDialog.getWindow().setAttributes(p);

                break;
            case R.id.keyClose:
                // Trace: with "k_c" false, applyControlState selected the key, so turnOn is false
                // and the payload carries "k_c" true. With "k_c" true, the key is unselected and
                // false is sent. After a status update, a click therefore sends the opposite of
                // the received "k_c".
                Boolean turnOn = !v.isSelected();
                JSONObject payload = new JSONObject();
                try {
                    payload.put("k_c", !turnOn);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return;
                }
                sendWithFeedback(payload);
                break;
        }
    }
}
