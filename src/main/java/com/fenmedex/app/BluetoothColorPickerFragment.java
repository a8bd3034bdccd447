/*
 * Drives an LED colour through the host activity's writeColor call from a colour wheel, two
 * sliders and a power toggle. Every handler edits the shared four-byte rgbwData frame, with bytes
 * 0–2 as red, green and blue and byte 3 as a fourth channel, and then sends the whole frame.
 * Slider and wheel handlers do nothing while the power button is not selected, so that button also
 * acts as an enable flag. rgbMode decides how the sliders map: when it is off, the light bar
 * drives byte 3 and the saturation bar scales the picked colour; when it is on, both bars reshape
 * the picked colour through blendWithWhite and then scaleBrightness.
 */
package com.fenmedex.app;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.FrameSink;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.widget.ColorPickView;
import com.fenmedex.xinfeng.R;

import java.util.Arrays;

public class BluetoothColorPickerFragment extends BaseFragment {
    private ColorPickView colorPicker;
    private SeekBar lightSeekBar;
    private SeekBar saturationSeekBar;
    /**
     * Cast from getActivity in onCreate, so this fragment only works when hosted by
     * ActivityAppBluetooth3.
     */
    private ActivityAppBluetooth3 bluetooth;
    private ImageButton powerButton;
    /**
     * Frame sent on every change; each handler updates only some bytes and relies on the others
     * keeping their last value.
     */
    private byte[] rgbwData = {0, 0, 0, 0};
    private boolean rgbMode = false;

    private GradientDrawable saturationGradient;
    /**
     * Index 0 stays white and is the gradient start; index 1 holds the last colour picked on the
     * wheel and is the base colour for both slider paths.
     */
    private int[] gradientColors = {0, 0};

    /**
     * Last light-bar value, 0–255, reused by the saturation path in RGB mode.
     */
    private int brightness = 255;
    private int saturation = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetooth = (ActivityAppBluetooth3) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_color_picker, container, false);
        // Views must be bound before listeners are attached and before initState puts the gradient
        // on the saturation bar.
        bindViews(view);
        setListeners();
        setupPlaceholder();
        initState();
        return view;
    }

    private void bindViews(View view) {
        colorPicker = view.findViewById(R.id.color_picker);
        lightSeekBar = view.findViewById(R.id.seekBarLight);
        saturationSeekBar = view.findViewById(R.id.seekBarSaturation);
        powerButton = view.findViewById(R.id.buttonPower);
    }

    private void setListeners() {
        colorPicker.setOnColorChangedListener(colorPickListener);
        lightSeekBar.setOnSeekBarChangeListener(lightListener);
        saturationSeekBar.setOnSeekBarChangeListener(saturationListener);
        powerButton.setOnClickListener(powerListener);
    }

    private void setupPlaceholder() {
    }

    private void initState() {
        initSaturationGradient();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenmedex.app.ActivityAppBluetooth.led.color.picker");
        // Starts in the powered state, so slider and wheel input is acted on immediately.
        powerButton.setSelected(true);
    }

    private void initSaturationGradient() {
        gradientColors[0] = Color.WHITE;
        gradientColors[1] = Color.BLACK;
        saturationGradient = new GradientDrawable();
        saturationGradient.setColors(gradientColors);
        // The saturation bar's progress drawable is a white-to-picked-colour gradient, rebuilt
        // whenever a new colour is picked.
        saturationGradient.setOrientation(GradientDrawable.Orientation.BL_TR);
        saturationGradient.setCornerRadius(100);
        saturationSeekBar.setProgressDrawable(saturationGradient);
    }

    SeekBar.OnSeekBarChangeListener lightListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!powerButton.isSelected()) {
                return;
            }
            if (!rgbMode) {
                // Outside RGB mode the two bars share a budget of 255: light 200 with saturation
                // 100 pulls saturation down to 55. Moving the other bar in code fires its own
                // listener too, which sends an extra frame.
                if (progress + saturation > 0xFF) {
                    saturation = 0xFF - progress;
                    saturationSeekBar.setProgress(saturation);
                }
                brightness = progress;
                // The byte cast keeps the low 8 bits, so progress 255 goes out as 0xFF.
                rgbwData[3] = (byte) progress;
            } else {
                int c;
                brightness = progress;
                // Saturation 255 gives ratio 0 and keeps the picked colour, while saturation 0
                // gives ratio 255 and turns it fully white; the result is then dimmed by
                // brightness.
                c = blendWithWhite(gradientColors[1], 0xFF - saturation);
                c = scaleBrightness(c, brightness);//变亮变暗
                rgbwData[0] = (byte) Color.red(c);
                rgbwData[1] = (byte) Color.green(c);
                rgbwData[2] = (byte) Color.blue(c);
                Logger.d("bluetooth light red = " + Color.red(c) + "\t green = " + Color.green(c) + "\tblue = " + Color.blue(c));
            }
            // Sent without a FrameSink, so no echo check is made.
            bluetooth.writeColor(rgbwData, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.d("onStopTrackingTouch matchingColorValue=" + bluetooth.isColorSynced());
        }
    };

    SeekBar.OnSeekBarChangeListener saturationListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!powerButton.isSelected()) {
                return;
            }
            int c;
            if (!rgbMode) {
                if (brightness + progress > 0xFF) {
                    brightness = 0xFF - progress;
                    lightSeekBar.setProgress(brightness);
                }
                saturation = progress;
                // Outside RGB mode saturation only scales the picked colour's channels: 255 keeps
                // it, 0 makes the RGB bytes all zero, and byte 3 keeps the light-bar value.
                c = scaleBrightness(gradientColors[1], saturation);
                rgbwData[0] = (byte) Color.red(c);
                rgbwData[1] = (byte) Color.green(c);
                rgbwData[2] = (byte) Color.blue(c);
            } else {
                saturation = progress;
                // Same pipeline as the light bar in RGB mode, using the stored brightness.
                c = blendWithWhite(gradientColors[1], 0xFF - saturation);
                c = scaleBrightness(c, brightness);
                rgbwData[0] = (byte) Color.red(c);
                rgbwData[1] = (byte) Color.green(c);
                rgbwData[2] = (byte) Color.blue(c);
                Logger.d("bluetooth saturation red = " + Color.red(c) + "\t green = " + Color.green(c) + "\tblue = " + Color.blue(c));
            }
            bluetooth.writeColor(rgbwData, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.d("onStopTrackingTouch matchingColorValue=" + bluetooth.isColorSynced());
        }
    };

    ColorPickView.OnColorChangedListener colorPickListener = new ColorPickView.OnColorChangedListener() {
        @Override
        public void onColorStart() {
            // Touching the wheel re-enables the handlers; nothing is sent until onColorChanged.
            powerButton.setSelected(true);
        }

        @Override
        public void onColorChanged(int color) {
            if (!powerButton.isSelected()) {
                return;
            }
            // 设置颜色
            gradientColors[1] = color;
            // Setting the drawable again makes the bar show the new gradient end colour.
            saturationGradient.setColors(gradientColors);
            saturationSeekBar.setProgressDrawable(saturationGradient);
            rgbwData[0] = (byte) Color.red(color);
            rgbwData[1] = (byte) Color.green(color);
            rgbwData[2] = (byte) Color.blue(color);
            // A new pick clears byte 3 and then resets both bars. Each setProgress that changes a
            // bar fires that bar's listener, which rewrites rgbwData and sends it, and the final
            // writeColor sends whatever frame those listeners left. Outside RGB mode, light 0
            // followed by saturation 255 leaves byte 3 at 0 and the RGB bytes equal to the picked
            // colour.
            rgbwData[3] = 0;

            // 重置滑块
            lightSeekBar.setProgress(rgbMode ? 255 : 0);
            saturationSeekBar.setProgress(255);
            // 发送命令
            bluetooth.writeColor(rgbwData, null);
        }

        @Override
        public void onColorStop(int color) {
            if (powerButton.isSelected()) {
                Logger.d("onColorStop matchingColorValue=" + bluetooth.isColorSynced());
            }
        }
    };

    View.OnClickListener powerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles first and then builds the frame from the new state: off sends all zeros, on
            // sends zero RGB with byte 3 at 0xFF.
            v.setSelected(!v.isSelected());
            if (!v.isSelected()) {
                rgbwData[0] = 0;
                rgbwData[1] = 0;
                rgbwData[2] = 0;
                rgbwData[3] = 0;
            } else {
                rgbwData[0] = 0;
                rgbwData[1] = 0;
                rgbwData[2] = 0;
                rgbwData[3] = (byte) 0xFF;
            }
            bluetooth.writeColor(rgbwData, null);
        }
    };

    /**
     * 求两个值的比例增加另个颜色上
     */
    private int scaleBrightness(int c, int ratio) {
        // Multiplies each channel by ratio/255 and truncates. Ratio 255 keeps the colour, 0 gives
        // black, and 128 roughly halves each channel, so 200 becomes about 100.
        float r = (float) ratio * 1.0f / 0xFF;
        int b = (int) ((float) Color.blue(c) * r);
        int g = (int) ((float) Color.green(c) * r);
        int re = (int) ((float) Color.red(c) * r);
        return Color.rgb(re, g, b);
    }

    /**
     * Moves each channel toward 255 by ratio/255 of the remaining gap. Ratio 0 returns c
     * unchanged, 255 returns white, and a channel of 0 with a ratio near half ends up at about
     * 127.
     */
    private int blendWithWhite(int c, int ratio) {
        float r = (float) ratio * 1.0f / 0xFF;
        int t;
        t = Color.red(c) + (int) ((0xFF - Color.red(c)) * r);
        int red = t;
        t = Color.green(c) + (int) ((0xFF - Color.green(c)) * r);
        int green = t;
        t = Color.blue(c) + (int) ((0xFF - Color.blue(c)) * r);
        int blue = t;
        return Color.rgb(red, green, blue);
    }

    /**
     * Called from outside the fragment, so the bars must already be bound by onCreateView.
     */
    public void setRgbMode(boolean rgbMode) {
        this.rgbMode = rgbMode;
        if (!rgbMode) {
            // On leaving RGB mode the saturation bar takes the brightness value and the light bar
            // drops to 0; each change fires its listener under the new mode.
            saturationSeekBar.setProgress(brightness);
            lightSeekBar.setProgress(0);
        } else {
            lightSeekBar.setProgress(saturation);
            // On entering RGB mode the saturation bar is set to 254, so blendWithWhite gets ratio
            // 1 and the picked colour stays almost unchanged.
            saturationSeekBar.setProgress(0xFF - 1);
            rgbwData[3] = 0;
            // The callback compares the bytes it is given with the current rgbwData and logs an
            // error when they differ.
            bluetooth.writeColor(rgbwData, new FrameSink() {
                @Override
                public void onSend(byte[] data) {
                    if (!Arrays.equals(rgbwData, data)) {
                        Logger.e("writeColor send is error");
                    }
                }
            });
        }
    }
}
