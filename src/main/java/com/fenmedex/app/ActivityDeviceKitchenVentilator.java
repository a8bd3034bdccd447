/*
 * Drives a kitchen-ventilator control screen. Status JSON passed to onStatusUpdated sets the
 * power, fan, light and clear buttons, the fan-level label and one of four error views. Button
 * taps in onClick build a one-key JSON payload and send it through the inherited sendWithFeedback.
 * Power state is read from k_close, where true means off. The power button's selected flag, set
 * from that status, is what onClick uses to decide whether to turn the device on or off. The other
 * controls stay disabled until a status reports the device on.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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

public class ActivityDeviceKitchenVentilator extends DeviceControlActivity {

    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonFan)
    Button mButtonFan;
    @BindView(R.id.buttonLight)
    Button mButtonLight;
    @BindView(R.id.buttonClear)
    Button mButtonClear;
    @BindView(R.id.textViewFan)
    TextView mTextViewFan;
    /**
     * The four error indicators are declared as TextView; at most one is shown, chosen by the h_s
     * status code.
     */
    @BindView(R.id.imageViewError1)
    TextView mImageViewError1;
    @BindView(R.id.imageViewError2)
    TextView mImageViewError2;
    @BindView(R.id.imageViewError3)
    TextView mImageViewError3;
    @BindView(R.id.imageViewError4)
    TextView mImageViewError4;

    /**
     * Labels for fan levels 0, 1 and 2; the array length also sets where the fan button's next
     * level wraps around.
     */
    private final String[] fanLevels = {
            "低档",
            "中档",
            "高档"
    };

    @Override
    protected void onCreate(Bundle p) {

        super.onCreate(p);
        setContentView(R.layout.activity_device_kitchen_ventilator);

        ButterKnife.bind(this);

        // toolbar2 is inherited from DeviceControlActivity; the title comes from the shared
        // AppTitles.title.
        toolbar2 = findViewById(R.id.tb);

        toolbar2.setTitle(AppTitles.title);
        setSupportActionBar(toolbar2);

        initStatusBar();

        // Only power starts enabled, so the device can be switched on before any status arrives;
        // the other buttons wait for setControlsEnabled.
        mButtonPower.setSoundEffectsEnabled(false);
        mButtonPower.setEnabled(true);
        mButtonLight.setSoundEffectsEnabled(false);
        mButtonLight.setEnabled(false);
        mButtonClear.setSoundEffectsEnabled(false);
        mButtonClear.setEnabled(false);
        mButtonFan.setSoundEffectsEnabled(false);
        mButtonFan.setEnabled(false);

    }


    private void initStatusBar() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
    }
    @Override
    protected void onStatusUpdated(JSONObject p) {

        super.onStatusUpdated(p);


        // A missing k_close defaults to true, so a status without it is treated as off and
        // disables the controls.
        boolean isOn = !p.optBoolean("k_close", true);
        // This must run first because it clears the selected state of the light, clear and fan
        // buttons; the lines below then apply the reported values.
        setControlsEnabled(isOn);

        // k_fl is 0..2; any other value shows as unknown. A missing key reads as 0.
        int fan = p.optInt("k_fl");
        // The fan button's selected state only mirrors power, not the level; the level is shown by
        // the label.
        mButtonFan.setSelected(isOn);
        mTextViewFan.setText(fan >= 0 && fan < fanLevels.length ? fanLevels[fan] : getString(R.string.common_unknown));

        // optBoolean returns false for a missing key, so an absent k_zm or k_qj leaves the light
        // or clear button unselected.
        Boolean leight = p.optBoolean("k_zm");
        mButtonLight.setSelected(leight);

        Boolean clear = p.optBoolean("k_qj");
        mButtonClear.setSelected(clear);

        int error = p.optInt("h_s");

        // All four are hidden first so that an error which has cleared disappears on the next
        // update.
        mImageViewError1.setVisibility(View.GONE);
        mImageViewError2.setVisibility(View.GONE);
        mImageViewError3.setVisibility(View.GONE);
        mImageViewError4.setVisibility(View.GONE);

        View v = null;
        // Codes 1 to 4 pick the matching view; 0, a missing h_s or any other number leaves all
        // four hidden.
        switch (error){
            case 1: {
                v = mImageViewError1;
            }
            break;
            case 2: {
                v = mImageViewError2;
            }
            break;
            case 3: {
                v = mImageViewError3;
            }
            break;
            case 4: {
                v = mImageViewError4;
            }
            break;
        }

        if(v != null){
            v.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Power stays clickable in every state, and its selected flag means on. The other buttons are
     * enabled only while on, with their selection reset for the caller to set afterwards.
     */
    private void setControlsEnabled(boolean enable) {
        mButtonPower.setEnabled(true);
        mButtonPower.setSelected(enable);

        mButtonLight.setEnabled(enable);
        mButtonLight.setSelected(false);

        mButtonClear.setEnabled(enable);
        mButtonClear.setSelected(false);

        mButtonFan.setEnabled(enable);
        mButtonFan.setSelected(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu p) {
        getMenuInflater().inflate(R.menu.menu_device_kitchen_ventilator, p);
        return true;
    }

    @OnClick({R.id.buttonLight, R.id.buttonClear, R.id.buttonFan, R.id.buttonPower})
    public void onClick(View p1)
    {
        // All four buttons arrive here, and the switch on the view id picks the key to send. A
        // JSONException breaks out before sendWithFeedback, so nothing is sent for that tap.
        CommonUtils.disableClickTemporarily(p1);

        JSONObject payload = new JSONObject();

        switch (p1.getId()) {
            case R.id.buttonPower: {
                // Selected means the device is on, and k_close true means off, so the current flag
                // is sent as-is. When the button is selected (on), the tap sends k_close true to
                // switch off; when unselected, it sends false to switch on.
                boolean power_on = p1.isSelected();

                try {
                    payload.put("k_close", power_on);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(payload);
            }
            break;
            case R.id.buttonFan:{
                // Steps from the last reported level held in the inherited status object, not from
                // the label. With three levels, 0 goes to 1, 1 goes to 2, and 2 wraps to 0.
                int fan = (status.optInt("k_fl") + 1) % fanLevels.length;

                try {
                    payload.put("k_fl", fan);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(payload);
            }
            break;
            case R.id.buttonLight:{
                try {
                    // Light and clear send the opposite of the button's current selection, so a
                    // tap toggles the reported state; this method does not change the button's
                    // selection itself.
                    payload.put("k_zm", !p1.isSelected());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(payload);
            }
            break;
            case R.id.buttonClear:{
                try {
                    payload.put("k_qj", !p1.isSelected());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(payload);
            }
            break;
        }
    }
}
