/*
 * Drives an LED light control screen with a colour picker and a power button. Status JSON arriving
 * in onStatusUpdated enables or disables the picker from k_close. Only when the inherited status
 * object is empty does it also reset the picker and the power button tint to blue. As the picker's
 * colour changes, the changed listener recolours the status bar, toolbar and power button locally,
 * while the selected listener sends the chosen colour under the key color. The power button sends
 * k_close computed from its selected flag.
 */
package com.fenmedex.app;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.MyColorPicker;
import com.fenmedex.xinfeng.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceLED extends DeviceControlActivity {

    @BindView(R.id.colorPicker)
    MyColorPicker mColorPicker;

    @BindView(R.id.buttonPower)
    ImageButton mButtonPower;

    @Override
    protected void onCreate(Bundle p) {

        super.onCreate(p);
        setContentView(R.layout.activity_device_led);

        ButterKnife.bind(this);

        toolbar2 = findViewById(R.id.tb);

        toolbar2.setTitle(AppTitles.title);
        setSupportActionBar(toolbar2);

        applyStatusBarColor();

        // Power starts enabled so the light can be switched on before any status arrives; the
        // picker stays disabled until a status reports on.
        mButtonPower.setSoundEffectsEnabled(false);
        mButtonPower.setEnabled(true);

        mColorPicker.setOnColorSelectedListener(colorSelectedListener);
        mColorPicker.setOnColorChangedListener(colorChangedListener);
        mColorPicker.setEnabled(false);
    }

    /**
     * Sends the picked colour as the ARGB int the picker reports; a JSONException returns before
     * anything is sent.
     */
    private final ColorPicker.OnColorSelectedListener colorSelectedListener = new ColorPicker.OnColorSelectedListener() {

        @Override
        public void onColorSelected(int p) {
            JSONObject args = new JSONObject();

            try {
                args.put("color", p);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            sendWithFeedback(args);
        }
    };

    private void tintPowerButton(ImageButton p, int bright) {
        // ColorStateList returns the colour of the first state set that the drawable state
        // matches, so order matters. Disabled comes first and wins over everything, and the
        // pressed variants sit ahead of the plain selected and unselected ones.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_selected, android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_selected, android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };

        // The colours line up index by index with the states above: grey when disabled, a
        // translucent version of the given colour or of grey while pressed, the given colour when
        // selected (on), and grey otherwise.
        int[] colors = new int[]{
                getResources().getColor(android.R.color.darker_gray),
                UiUtils.getTranslucentColor(bright),
                UiUtils.getTranslucentColor(getResources().getColor(android.R.color.darker_gray)),
                bright,
                getResources().getColor(android.R.color.darker_gray)
        };

        // The tint is computed once from the button's current state and applied as a colour
        // filter. It changes only when this method runs again, here from a colour change or an
        // empty status.
        int color = new ColorStateList(states, colors).getColorForState(p.getDrawableState(), android.R.color.darker_gray);
        p.setColorFilter(color);
    }

    /**
     * Updates local styling only; nothing is sent from this listener, so it can run for every
     * intermediate colour.
     */
    private final ColorPicker.OnColorChangedListener colorChangedListener = new ColorPicker.OnColorChangedListener() {

        @Override
        public void onColorChanged(int p) {
            UiUtils.setStatusBarColor(ActivityDeviceLED.this, p);
            toolbar2.setBackgroundColor(p);
            tintPowerButton(mButtonPower, p);
        }
    };

    private void applyStatusBarColor() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
    }

    @Override
    protected void onStatusUpdated(JSONObject p) {

        super.onStatusUpdated(p);
        boolean isOn = !p.optBoolean("k_close", true);

        setControlsEnabled(isOn);

        // The picker's old-centre colour is always set to blue, whatever the status holds; no
        // colour key is read from the status here.
        int bright = Color.BLUE;

        mColorPicker.setOldCenterColor(bright);

        // The picker colour and power tint are reset to blue only when the inherited status object
        // has no keys at all.
        if (status.length() == 0) {
            mColorPicker.setColor(bright);
            tintPowerButton(mButtonPower, bright);
        }
    }

    /**
     * Power stays clickable and its selected flag means on; the picker accepts input only while
     * on.
     */
    private void setControlsEnabled(boolean enable) {
        mButtonPower.setEnabled(true);
        mButtonPower.setSelected(enable);

        mColorPicker.setEnabled(enable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu p) {
        getMenuInflater().inflate(R.menu.menu_device_led, p);
        return true;
    }

    @OnClick(R.id.buttonPower)
    public void onClick() {
        CommonUtils.disableClickTemporarily(mButtonPower);
        // power_on is the requested new state, the opposite of the current one, and k_close is its
        // negation. So when on (selected), a tap sends k_close true to switch off; when off, it
        // sends false.
        Boolean power_on = !mButtonPower.isSelected();

        JSONObject args = new JSONObject();

        try {
            args.put("k_close", !power_on);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }


        sendWithFeedback(args);
    }
}
