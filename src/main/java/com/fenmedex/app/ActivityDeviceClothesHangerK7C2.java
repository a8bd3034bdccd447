package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.DeviceStateResolver;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Clothes hanger K7C2 (type 44): motor (dianji) and work status, power, the rack's up/down motor,
 * and one on/off key for each function (air dry, fire dry, sterilize, light, dry, follow the sun,
 * anion), each shown next to its key.
 */
public class ActivityDeviceClothesHangerK7C2 extends DeviceControlActivity {

    public enum MotorStatus {
        Stop(0, "停止"),
        Up(1, "上升"),
        Down(2, "下降"),
        Unknown(-1, "未知");

        private final int value;
        private final String name;

        MotorStatus(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public static MotorStatus fromValue(int value) {
            for (MotorStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return Unknown;
        }

        public String getName() {
            return name;
        }
    }

    public enum WorkStatus {
        Standby(0, "待机"),
        Working(1, "工作中"),
        Unknown(-1, "未知");

        private final int value;
        private final String name;

        WorkStatus(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public static WorkStatus fromValue(int value) {
            for (WorkStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return Unknown;
        }

        public String getName() {
            return name;
        }
    }

    @BindView(R.id.textDianJi)
    TextView mTextDianJi;
    @BindView(R.id.textAirDryTimer)
    TextView mTextAirDryTimer;
    @BindView(R.id.textFireDryTimer)
    TextView mTextFireDryTimer;
    @BindView(R.id.textSterilizeTimer)
    TextView mTextSterilizeTimer;
    @BindView(R.id.textWorkStatus)
    TextView mTextWorkStatus;
    @BindView(R.id.textLightTimer)
    TextView mTextLightTimer;
    @BindView(R.id.textPower)
    TextView mTextPower;
    @BindView(R.id.textAnionTimer)
    TextView mTextAnionTimer;
    @BindView(R.id.textPrompt)
    TextView mTextPrompt;
    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonHeight)
    Button mButtonHeight;
    @BindView(R.id.buttonAirDry)
    Button mButtonAirDry;
    @BindView(R.id.buttonFireDry)
    Button mButtonFireDry;
    @BindView(R.id.buttonSterilize)
    Button mButtonSterilize;
    @BindView(R.id.buttonLight)
    Button mButtonLight;
    @BindView(R.id.buttonDry)
    Button mButtonDry;
    @BindView(R.id.buttonSyncSun)
    Button mButtonSyncSun;
    @BindView(R.id.buttonAnion)
    Button mButtonAnion;
    @BindView(R.id.gifAirDry)
    GifImageView mGifAirDry;
    @BindView(R.id.gifFireDry)
    GifImageView mGifFireDry;
    @BindView(R.id.gifAnion)
    GifImageView mGifAnion;
    @BindView(R.id.imageSterilize)
    ImageView mImageSterilize;
    @BindView(R.id.imageLight)
    ImageView mImageLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_clothes_hanger_k7c2);
        ButterKnife.bind(this);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.nickname);
        setSupportActionBar(toolbar2);
    }


    private void toggle(String key) {
        send(key, !status.optBoolean(key));
    }

    @OnClick(R.id.buttonPower)
    public void onPowerClicked() {
        send("k_close", DeviceStateResolver.resolveState(status) == 1);
    }

    /**
     * Steps the motor: stopped, up, down, stopped.
     */
    @OnClick(R.id.buttonHeight)
    public void onHeightClicked() {
        send("dianji", (status.optInt("dianji") + 1) % MotorStatus.Unknown.ordinal());
    }

    @OnClick(R.id.buttonAirDry)
    public void onAirDryClicked() {
        toggle("air_dry");
    }

    @OnClick(R.id.buttonFireDry)
    public void onFireDryClicked() {
        toggle("fire_dry");
    }

    @OnClick(R.id.buttonSterilize)
    public void onSterilizeClicked() {
        toggle("sterilize");
    }

    @OnClick(R.id.buttonLight)
    public void onLightClicked() {
        toggle("light");
    }

    @OnClick(R.id.buttonDry)
    public void onDryClicked() {
        toggle("dry");
    }

    @OnClick(R.id.buttonSyncSun)
    public void onSyncSunClicked() {
        toggle("sync_sun");
    }

    @OnClick(R.id.buttonAnion)
    public void onAnionClicked() {
        toggle("anion");
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        int state = DeviceStateResolver.resolveState(status);
        mButtonPower.setSelected(state == 1);
        mTextPower.setText(state == 1 ? R.string.label_status_on : R.string.label_status_off);
        mTextDianJi.setText(MotorStatus.fromValue(status.optInt("dianji")).getName());
        mTextWorkStatus.setText(WorkStatus.fromValue(status.optInt("work")).getName());
        show("air_dry", mButtonAirDry, mTextAirDryTimer, mGifAirDry);
        show("fire_dry", mButtonFireDry, mTextFireDryTimer, mGifFireDry);
        show("sterilize", mButtonSterilize, mTextSterilizeTimer, mImageSterilize);
        show("light", mButtonLight, mTextLightTimer, mImageLight);
        show("anion", mButtonAnion, mTextAnionTimer, mGifAnion);
        mButtonDry.setSelected(status.optBoolean("dry"));
        mButtonSyncSun.setSelected(status.optBoolean("sync_sun"));
    }

    private void show(String key, Button button, TextView text, View image) {
        boolean on = status.optBoolean(key);
        button.setSelected(on);
        text.setText(on ? "开启" : getString(R.string.text_close));
        image.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
    }
}
