/*
 * Drives the control screen for one air cleaner model. Button taps and menu items each build a
 * one-key JSON request and hand it to sendWithFeedback, while onStatusUpdated redraws the controls
 * from the status JSON the device reports. All buttons start disabled in onCreate. On any status
 * the power button becomes enabled, but the others only when that status says power is on. Toggle
 * handlers read their button's selected state and cycling handlers read the inherited status, so
 * both rely on onStatusUpdated having applied the latest status first.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.SignalTextAnimator;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceAirCleanerK1C2 extends DeviceControlActivity {
    /**
     * Label resources indexed by the device's air quality value a_q, 0 to 3; backgroundImages uses
     * the same indexes.
     */
    private static final int[] airQualityLabels = new int[]{
            R.string.label_status_air_quality_k1c2_0,
            R.string.label_status_air_quality_k1c2_1,
            R.string.label_status_air_quality_k1c2_2,
            R.string.label_status_air_quality_k1c2_3
    };
    /**
     * Values of k_m. Being final ints set from constants, they count as constant expressions,
     * which is what lets applyMode use them as case labels.
     */
    private final int modeNormal = 1;
    private final int modeAuto = 2;
    private final int modeSleep = 3;
    @BindView(R.id.imageViewBackground)
    ImageView mImageViewBackground;
    @BindView(R.id.imageView9)
    ImageView mImageView9;
    @BindView(R.id.textViewAirQuality)
    TextView mTextViewAirQuality;
    @BindView(R.id.textView2)
    TextView mTextView2;
    @BindView(R.id.imageViewChildLock)
    ImageView mImageViewChildLock;
    @BindView(R.id.textRSSI)
    TextView mTextRSSI;
    @BindView(R.id.imageRIIS)
    ImageView mImageRIIS;
    @BindView(R.id.relativeRSSI)
    RelativeLayout mRelativeRSSI;
    @BindView(R.id.textViewGasify)
    TextView mTextViewGasify;
    @BindView(R.id.textViewWet)
    TextView mTextViewWet;
    @BindView(R.id.textViewMeshAge)
    TextView mTextViewMeshAge;
    @BindView(R.id.textViewTimer)
    TextView mTextViewTimer;
    @BindView(R.id.buttonSleep)
    Button mButtonSleep;
    @BindView(R.id.buttonDisinfect)
    Button mButtonDisinfect;
    @BindView(R.id.buttonAnion)
    Button mButtonAnion;
    @BindView(R.id.buttonAtomization)
    Button mButtonAtomization;
    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonTimer)
    Button mButtonTimer;
    @BindView(R.id.buttonFan)
    Button mButtonFan;
    @BindView(R.id.buttonAuto)
    Button mButtonAuto;
    @BindView(R.id.tb)
    Toolbar mTb;
    /**
     * Copy of c_l from the last status; toggleChildLock sends its inverse.
     */
    private boolean childLockOn = false;
    /**
     * Labels for k_h values 0 to 2. Its length also sets where onAtomizationClick wraps, so adding
     * an entry adds a step to the cycle.
     */
    private final String[] gasifyModes = new String[]{"关闭", "小量", "大量"};
    /**
     * Backgrounds indexed by a_q in the same order as airQualityLabels.
     */
    private final int[] backgroundImages = new int[]{R.drawable.air_cleaner_image_background_poor, R.drawable.air_cleaner_image_background_midle, R.drawable.air_cleaner_image_background_good, R.drawable.air_cleaner_image_background_optimal};
    private SignalTextAnimator rssiHelper;

    /**
     * Static and using the application context, so callers need no activity instance. An
     * out-of-range value such as 4 or -1 throws from the array lookup and falls back to the common
     * unknown label.
     */
    public static String getAirQualityLabel(int value) {
        String airQualityLabel;
        try {
            airQualityLabel = MyApplication.getApplication().getString(airQualityLabels[value]);
        } catch (Exception e) {
            e.printStackTrace();
            airQualityLabel = MyApplication.getApplication().getString(R.string.common_unknown);
        }

        return airQualityLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_air_cleaner_k1c2);
        // Must follow setContentView and come before disableControls, because disableControls touches the bound
        // buttons.
        ButterKnife.bind(this);

        initToolbar();
        disableControls();
        initSignalAnimator();
    }

    private void initToolbar() {
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(AppTitles.deviceTitle);
        setSupportActionBar(toolbar2);
        UiUtils.setStatusBarColor(this, 0);
    }

    /**
     * Initial state before any status arrives: all eight command buttons disabled and without
     * click sounds, until setControlsEnabled enables them from a status.
     */
    private void disableControls() {
        mButtonPower.setSoundEffectsEnabled(false);
        mButtonPower.setEnabled(false);

        mButtonAnion.setSoundEffectsEnabled(false);
        mButtonAnion.setEnabled(false);

        mButtonAuto.setSoundEffectsEnabled(false);
        mButtonAuto.setEnabled(false);

        mButtonDisinfect.setSoundEffectsEnabled(false);
        mButtonDisinfect.setEnabled(false);

        mButtonFan.setSoundEffectsEnabled(false);
        mButtonFan.setEnabled(false);

        mButtonSleep.setSoundEffectsEnabled(false);
        mButtonSleep.setEnabled(false);

        mButtonTimer.setSoundEffectsEnabled(false);
        mButtonTimer.setEnabled(false);

        mButtonAtomization.setSoundEffectsEnabled(false);
        mButtonAtomization.setEnabled(false);
    }

    // Creates the helper that shows the signal strength.
    private void initSignalAnimator() {
        rssiHelper = new SignalTextAnimator(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // status is inherited and holds the last report. Without rssi the whole signal block is
        // hidden; onStatusUpdated shows it again once a status with rssi arrives.
        if (status.has("rssi")) {
            mRelativeRSSI.setVisibility(View.VISIBLE);
            mTextRSSI.setVisibility(View.VISIBLE);
            rssiHelper.showSignalStrength(status.optInt("rssi"), mTextRSSI);
            Logger.d("onStart " + status.optInt("rssi"));
        } else {
            findViewById(R.id.relativeRSSI).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.buttonPower)
    public void onPowerClick() {
        CommonUtils.disableClickTemporarily(mButtonPower);
        // The power button is selected while the device is on (see setControlsEnabled), so this is
        // true when it is off. The request carries k_close equal to the selected state: tapping
        // while on sends true, tapping while off sends false.
        Boolean isPowerOff = !mButtonPower.isSelected();

        JSONObject req = new JSONObject();
        try {
            req.put("k_close", isPowerOff ? false : true);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    @OnClick(R.id.buttonAnion)
    public void onAnionClick() {
        CommonUtils.disableClickTemporarily(mButtonAnion);
        // Sends the opposite of what the button shows, so a tap flips the anion state; this method
        // does not change the button, onStatusUpdated does.
        Boolean isOpen = mButtonAnion.isSelected();

        JSONObject req = new JSONObject();
        try {
            req.put("k_a", !isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    @OnClick(R.id.buttonAuto)
    public void onAutoClick() {
        CommonUtils.disableClickTemporarily(mButtonAuto);
        // Selected means auto is active: a tap then asks for normal (1), otherwise for auto (2).
        // Sleep writes the same k_m key, so the two modes exclude each other.
        Boolean isAutoMode = mButtonAuto.isSelected();

        JSONObject req = new JSONObject();
        try {
            req.put("k_m", !isAutoMode ? modeAuto : modeNormal);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    @OnClick(R.id.buttonDisinfect)
    public void onDisinfectClick() {
        CommonUtils.disableClickTemporarily(mButtonDisinfect);
        Boolean isOpen = mButtonDisinfect.isSelected();
        JSONObject req = new JSONObject();
        try {
            req.put("k_d", !isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    @OnClick(R.id.buttonFan)
    public void onFanClick() {
        CommonUtils.disableClickTemporarily(mButtonFan);
        // Cycles levels 0 to 3 from the last reported level: 2 becomes 3, 3 wraps to 0. A missing
        // f_l reads as 0 and gives 1.
        int fanLevel = (status.optInt("f_l") + 1) % 4;

        JSONObject req = new JSONObject();
        try {
            req.put("f_l", fanLevel);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    @OnClick(R.id.buttonSleep)
    public void onSleepClick() {
        CommonUtils.disableClickTemporarily(mButtonSleep);
        Boolean isSleepMode = mButtonSleep.isSelected();

        JSONObject req = new JSONObject();
        try {
            // Selected sleep returns to normal (1); otherwise asks for sleep (3).
            req.put("k_m", !isSleepMode ? modeSleep : modeNormal);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    @OnClick(R.id.buttonTimer)
    public void onTimerClick() {
        CommonUtils.disableClickTemporarily(mButtonTimer);
        showTimerPicker();
    }

    @OnClick(R.id.buttonAtomization)
    public void onAtomizationClick() {
        CommonUtils.disableClickTemporarily(mButtonAtomization);
        // With three modes the cycle runs 0 to 1, 1 to 2, and 2 back to 0.
        int gasifyLevel = (status.optInt("k_h") + 1) % gasifyModes.length;

        JSONObject req = new JSONObject();
        try {
            req.put("k_h", gasifyLevel);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    // Shows the power-off timer picker; each step is half an hour.
    private void showTimerPicker() {
        final NumberPicker picker = new NumberPicker(this);

        // The 49 entries map index i to i/2 hours, from index 0 with its own label up to 48 for 24
        // hours. Even i uses integer division so 4 prints 2 rather than 2.0; odd i uses float
        // division so 3 prints 1.5.
        String[] arrayStr = new String[49];
        for (int i = 0; i < arrayStr.length; i++) {
            if (i == 0) {
                arrayStr[i] = "关闭定时关机";
            } else if (i % 2 == 0) {
                arrayStr[i] = String.valueOf(i / 2) + "小时";
            } else {
                arrayStr[i] = String.valueOf((float) i / 2) + "小时";
            }
        }

        picker.setDisplayedValues(arrayStr);
        picker.setMinValue(0);
        picker.setMaxValue(arrayStr.length - 1);
        picker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Blocks focus on the picker's inner text field so it cannot be typed into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.setPickerDividerColor(picker, ContextCompat.getColor(this, R.color.theme_color_primary));

        // k_t uses the same half-hour index, so the device value selects its entry directly; 3
        // selects 1.5 hours.
        picker.setValue(status.optInt("k_t"));

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(picker);

        // Built after setValue so the title reflects the current setting read back from the
        // picker.
        String title = picker.getValue() == 0 ? "设置定时关机" : "定时关机时间:" + picker.getDisplayedValues()[picker.getValue()];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setView(layout);

        // Not closed by back or an outside touch; only the two buttons dismiss it.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends only when the choice differs from the last reported k_t, so confirming an
                // unchanged value sends nothing.
                if (status.optInt("k_t") != picker.getValue()) {
                    JSONObject req = new JSONObject();
                    try {
                        req.put("k_t", picker.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    sendWithFeedback(req);
                }

            }
        });

        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);

        // A missing k_close counts as closed, so a status without it leaves the command buttons
        // disabled.
        boolean powerOn = !status.optBoolean("k_close", true);
        // Runs first because it clears every button's selection; applyMode and the per-feature
        // lines below then reselect from this status and would be wiped if they ran before it.
        setControlsEnabled(powerOn);

        if (powerOn) {
            // A missing k_m reads as normal (1).
            int mode = status.optInt("k_m", 1);
            applyMode(mode);
        }

        if (status.has("rssi")) {
            // Shown here once, when the first status with a signal comes after onResume hid it.
            if (mRelativeRSSI.getVisibility() != View.VISIBLE) {
                mRelativeRSSI.setVisibility(View.VISIBLE);
                mTextRSSI.setVisibility(View.VISIBLE);
                rssiHelper.showSignalStrength(status.optInt("rssi"), mTextRSSI);
            }
            Logger.d("onStart " + status.optInt("rssi"));
        }

        // A missing a_q reads as 0, giving the first label and background.
        int airQuality = status.optInt("a_q");
        String airQualityLabel = getAirQualityLabel(airQuality);
        // 0 marks an out-of-range value, in which case the previous background stays.
        int airQualityImageResID = airQuality >= 0 && airQuality < backgroundImages.length ? backgroundImages[airQuality] : 0;
        if (powerOn) {
            mTextViewAirQuality.setText(airQualityLabel);
            if (airQualityImageResID != 0) {
                mImageViewBackground.setImageResource(airQualityImageResID);
            }
        } else {
            // When powered off the value is hidden and the text forced white; the background is
            // left as it was.
            mTextViewAirQuality.setText("--");
            mTextViewAirQuality.setTextColor(getResources().getColor(android.R.color.white));
        }

        int meshAge = status.optInt("f_u_t");
        // 1000 hours is the same threshold confirmResetMeshAge uses before offering a reset. At or
        // above it, the number turns red.
        if (meshAge >= 1000) {
            mTextViewMeshAge.setText(Html.fromHtml("<font color='red'>" + meshAge + "</font>小时"));
        } else {
            mTextViewMeshAge.setText(Html.fromHtml(meshAge + "小时"));
        }

        int hum = status.optInt("hum");
        mTextViewWet.setText(getString(R.string.text_transform_int_percent, hum));

        boolean k_a = status.optBoolean("k_a");
        mButtonAnion.setSelected(k_a);

        int k_h = status.optInt("k_h");
        mTextViewGasify.setText(k_h >= 0 && k_h < gasifyModes.length ? gasifyModes[k_h] : getString(R.string.common_unknown));
        // Any level above 0 counts as on for the button.
        mButtonAtomization.setSelected(k_h > 0);

        boolean k_d = status.optBoolean("k_d");
        mButtonDisinfect.setSelected(k_d);

        // k_t counts half hours, so 3 is shown as 1.5 with the hour label, and 0 shows the
        // timer-off text.
        int k_t = status.optInt("k_t");
        mButtonTimer.setSelected(k_t > 0);
        if (k_t > 0) {
            mTextViewTimer.setText(getString(R.string.text_transform_string_string_null, getString(R.string.text_transform_float_one_null, (float) (k_t / 2.0)), (getString(R.string.text_hour2))));
        } else {
            mTextViewTimer.setText(getString(R.string.air_text_timer_close));
        }

        int f_l = status.optInt("f_l");
        // The fan button is selected at every level while powered on. showFanLevel draws the
        // actual level.
        mButtonFan.setSelected(powerOn);
        UiUtils.setButtonDrawableLevel(mButtonFan, f_l);

        boolean c_l = status.optBoolean("c_l");
        childLockOn = c_l;
        if (c_l) {
            mImageViewChildLock.setVisibility(View.VISIBLE);
        } else {
            mImageViewChildLock.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Called only while powered on, after setControlsEnabled has cleared both mode buttons, so the
     * normal case just keeps them cleared.
     */
    private void applyMode(int mode) {
        switch (mode) {
            case modeNormal:
                clearModeSelection();
                break;
            case modeAuto:
                selectAutoMode();
                break;
            case modeSleep:
                selectSleepMode();
                break;
            default:
                Logger.e("Unknown mode!");
        }
    }

    private void selectAutoMode() {
        mButtonAuto.setSelected(true);
        mButtonSleep.setSelected(false);
    }

    private void selectSleepMode() {
        mButtonAuto.setSelected(false);
        mButtonSleep.setSelected(true);
    }

    private void clearModeSelection() {
        mButtonAuto.setSelected(false);
        mButtonSleep.setSelected(false);
    }

    /**
     * The power button stays enabled in both states so the device can be turned back on, and its
     * selected state mirrors power. Every other button follows power and is unselected until
     * onStatusUpdated reapplies the status.
     */
    private void setControlsEnabled(boolean powerOn) {
        mButtonPower.setEnabled(true);
        mButtonPower.setSelected(powerOn);

        mButtonAuto.setEnabled(powerOn);
        mButtonAuto.setSelected(false);

        mButtonSleep.setEnabled(powerOn);
        mButtonSleep.setSelected(false);

        mButtonDisinfect.setEnabled(powerOn);
        mButtonDisinfect.setSelected(false);

        mButtonAnion.setEnabled(powerOn);
        mButtonAnion.setSelected(false);

        mButtonAtomization.setEnabled(powerOn);
        mButtonAtomization.setSelected(false);

        mButtonFan.setEnabled(powerOn);
        mButtonFan.setSelected(false);

        mButtonTimer.setEnabled(powerOn);
        mButtonTimer.setSelected(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_air_cleaner_k1c2, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // An empty status means nothing has been reported yet, so both menu actions stay disabled
        // until the first report.
        boolean enabled = status.length() > 0;
        menu.findItem(R.id.reset_mesh_age).setEnabled(enabled);
        menu.findItem(R.id.child_lock).setEnabled(enabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.reset_mesh_age) {
            confirmResetMeshAge();
            return true;
        } else if (id == R.id.child_lock) {
            toggleChildLock();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Toggles the child lock.
    private void toggleChildLock() {
        JSONObject req = new JSONObject();
        try {
            req.put("c_l", !childLockOn);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(req);
    }

    // Asks to reset the filter usage time once it has reached 1000 hours.
    private void confirmResetMeshAge() {
        // Same 1000-hour threshold that turns the displayed age red in onStatusUpdated; below it
        // only a toast is shown.
        if (status.optInt("f_u_t") < 1000) {
            ToastUtil.showText(this, "\u6ee4\u7f51\u4f7f\u7528\u4e0d\u8db31000\u5c0f\u65f6\u65e0\u9700\u6e05\u9664");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("清除滤网使用时间?");

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject req = new JSONObject();
                    try {
                        // Sets the filter usage time back to 0.
                        req.put("f_u_t", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    sendWithFeedback(req);
                }
            });

            // Empty listener; tapping the button still closes the dialog.
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.create();
            builder.show();
        }
    }
}
