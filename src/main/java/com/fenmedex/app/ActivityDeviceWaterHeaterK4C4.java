/*
 * Controls a water heater through a temperature dial and four buttons. Each status update redraws
 * the dial's box and set temperatures, the enabled state of the controls, the mode labels and the
 * lock. Button taps flip their own selection at once and send a one-key patch with
 * sendWithFeedback. The dial reports user changes through onTemperatureChanged, which sends
 * temp_set. initViews has to run before any status or tap, because it creates heatAnimation and
 * registers the dial callback.
 */
package com.fenmedex.app;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.MyDrawCircleK4C4;
import com.fenmedex.xinfeng.R;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceWaterHeaterK4C4 extends DeviceControlActivity implements MyDrawCircleK4C4.TemperatureCallback {
    @BindView(R.id.buttonPower)
    Button mbuttonPower;
    @BindView(R.id.buttonMode)
    Button mbuttonMode;
    @BindView(R.id.buttonLock)
    Button mbuttonLock;
    @BindView(R.id.buttonFastHeating)
    Button mbuttonFastHeating;
    @BindView(R.id.buttonEnergyCon)
    TextView mbuttonEnergyCon;
    @BindView(R.id.buttonEconomics)
    TextView mbuttonEconomics;
    @BindView(R.id.buttonComfortable)
    TextView mbuttonComfortable;
    @BindView(R.id.tempTextView)
    TextView tempTextView;
    @BindView(R.id.drawCircleK4C4)
    MyDrawCircleK4C4 drawCircleK4C4;
    @BindView(R.id.imageviewAnimation)
    ImageView mimageviewAnimation;
    @BindView(R.id.tb)
    Toolbar tb;
    private Handler handler = new Handler();
    ImageView animationView;


    /**
     * Last reported mode, from which the mode button computes the next one.
     */
    private int mode;
    DecimalFormat temperatureFormat = new DecimalFormat("#.0");
    private String defaultTemp = "25";

    private boolean ready = false;
    /**
     * Reused for every dial change, so each send carries the temp_set key overwritten with the
     * newest value.
     */
    JSONObject tempPatch = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_water_heater_k4c4);
        ButterKnife.bind(this);

        initViews();


    }

    @Override
    protected void onStatusUpdated(JSONObject newStatus) {
        super.onStatusUpdated(newStatus);
        Log.i("WaterHeaterK4C4Status", "status=" + newStatus);

        // True when k_close is false or missing, meaning the heater is on. This value enables the
        // controls below.
        boolean deviceClose = !newStatus.optBoolean("k_close");
        boolean isKeyLock = newStatus.optBoolean("is_key_lock");
        boolean isHeatingWater = newStatus.optBoolean("ele_heater");
        boolean heatPump = newStatus.optBoolean("rebeng");
        boolean chushunag = newStatus.optBoolean("chushuang");
        int version = newStatus.optInt("version");
        // Missing keys read as false or 0, so each update redraws the whole display from this
        // patch alone.
        int setTemp = newStatus.optInt("temp_set");
        mode = newStatus.optInt("mode");
        int boxTemp = newStatus.optInt("box_temp");
        drawCircleK4C4.setGiveTemp(String.valueOf(boxTemp));

        drawCircleK4C4.setSetTemp(setTemp);

        setControlsEnabled(deviceClose);
        updateModeButtons(mode);
        mbuttonLock.setSelected(isKeyLock);
        // Runs after setControlsEnabled, so this line decides the dial lock. The dial is locked
        // when the heater is off or the keys are locked, and unlocked otherwise.
        drawCircleK4C4.setLock(!deviceClose || isKeyLock);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.buttonPower, R.id.buttonMode, R.id.buttonLock, R.id.buttonFastHeating})
    public void OnCilick(View view) {
        CommonUtils.disableClickTemporarily(view);


        switch (view.getId()) {
            case R.id.buttonPower:
                // The selection before toggling is sent as k_close, so a selected (on) button
                // sends true to switch the heater off. The button flips immediately, and the next
                // status resets it from k_close.
                boolean devicePowerOn = mbuttonPower.isSelected();
                mbuttonPower.setSelected(!devicePowerOn);

                JSONObject patch = new JSONObject();
                try {
                    patch.put("k_close", devicePowerOn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendWithFeedback(patch);
                break;

            case R.id.buttonMode:
                // Cycles 0, 1, 2 and back to 0, starting from the last reported mode.
                int newMode = (mode + 1) % 3;
                JSONObject modePatch = new JSONObject();
                try {
                    modePatch.put("mode", newMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendWithFeedback(modePatch);
                break;
            case R.id.buttonLock:
                // Locks the dial at once, before the device confirms.
                boolean isKeyLock = !mbuttonLock.isSelected();
                mbuttonLock.setSelected(isKeyLock);
                drawCircleK4C4.setLock(isKeyLock);
                JSONObject lockPatch = new JSONObject();
                try {
                    lockPatch.put("is_key_lock", isKeyLock);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendWithFeedback(lockPatch);
                break;

            case R.id.buttonFastHeating:

                boolean selectedHeat = mbuttonFastHeating.isSelected();
                mbuttonFastHeating.setSelected(!selectedHeat);
                // Turning fast heating on shows and starts the frame animation, and turning it off
                // stops and hides it. ele_heater carries the new state.
                if (!selectedHeat) {
                    mimageviewAnimation.setVisibility(View.VISIBLE);
                    heatAnimation.start();
                } else {
                    heatAnimation.stop();
                    mimageviewAnimation.setVisibility(View.GONE);
                }

                JSONObject heatPatch = new JSONObject();
                try {
                    heatPatch.put("ele_heater", !selectedHeat);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("selectedHeat", "selectedHeat=" + heatPatch.optBoolean("ele_heater"));
                sendWithFeedback(heatPatch);
                break;
            default:
                break;
        }
    }

    private void updateModeButtons(int mode) {
        // 0 selects mbuttonEconomics, 1 mbuttonEnergyCon and 2 mbuttonComfortable. Any other value
        // leaves all three unchanged.
        switch (mode) {
            case 0:
                mbuttonEconomics.setSelected(true);
                mbuttonEnergyCon.setSelected(false);
                mbuttonComfortable.setSelected(false);
                break;
            case 1:
                mbuttonEnergyCon.setSelected(true);
                mbuttonEconomics.setSelected(false);
                mbuttonComfortable.setSelected(false);
                break;
            case 2:
                mbuttonComfortable.setSelected(true);
                mbuttonEnergyCon.setSelected(false);
                mbuttonEconomics.setSelected(false);
        }
    }

    private void initViews() {
        // Loads the font file from the app assets for the temperature text.
        Typeface font = Typeface.createFromAsset(getAssets(), "hanyi.ttf");
        tempTextView.setTypeface(font);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tb.setTitle("空气能热水器");
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDeviceWaterHeaterK4C4.this.finish();

            }
        });
        animationView = findViewById(R.id.imageviewAnimation);
        animationView.setBackgroundResource(R.drawable.frameanmition);
        // The frame animation is the image's background, so this cast needs
        // R.drawable.frameanmition to be an animation drawable.
        heatAnimation = (AnimationDrawable) animationView.getBackground();
        // Without this the dial's changes never reach onTemperatureChanged.
        drawCircleK4C4.setCallBack(this);

    }

    private void setControlsEnabled(boolean enabled) {
        // Power stays usable while off so the heater can be switched back on.
        mbuttonPower.setEnabled(true);
        mbuttonPower.setSelected(enabled);
        mbuttonMode.setEnabled(enabled);
        mbuttonMode.setSelected(enabled);
        mbuttonFastHeating.setEnabled(enabled);
        mbuttonLock.setEnabled(enabled);
        // Turning off stops the heating animation and locks the dial. Turning on leaves the lock
        // to onStatusUpdated.
        if (!enabled) {
            heatAnimation.stop();
            drawCircleK4C4.setLock(!enabled);
        }

    }

    AnimationDrawable heatAnimation;

    @Override
    public void onTemperatureChanged(String temp) {

        // Expects a whole-number string from the dial, so "55" sends temp_set 55.
        int setTemp = Integer.parseInt(temp);
        try {
            tempPatch.put("temp_set", setTemp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("getWaterValue", "setTemp=" + setTemp + "  Waterdata=" + tempPatch.toString());
        sendWithFeedback(tempPatch);

    }
}
