/*
 * Shows an AlertDialog for picking one colour, or in mode 2 a start and an end colour, and passes
 * the pair to the listener when OK is pressed. show() inflates the layout, wires the listeners and
 * then builds the dialog. Each change from the colour picker or either seek bar recomputes
 * currentColor from gradientColors[0] with the current saturation and brightness values. The
 * result goes to startColor or endColor, depending on the checked radio button. gradientColors[0]
 * is the shared base colour: the picker, the radio group and setupView all write it, and it also
 * colours the saturation bar's drawable.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fenmedex.app.widget.ColorPickView;
import com.fenmedex.xinfeng.R;

public class ColorLampDialog {

    /**
     * Receives whichever start and end colours are held at the moment OK is pressed.
     */
    public interface OnColorSelectedListener {
        void onColorChanged(int startColor, int endColor);
    }

    private Context context;

    private RelativeLayout contentView;

    private ColorPickView colorPicker;
    private SeekBar lightSeekBar;
    private SeekBar saturationSeekBar;
    private View colorPreview;
    private RadioGroup radioGroup;
    private GradientDrawable gradient;

    private OnColorSelectedListener listener;

    private int startColor;
    private int endColor;
    /**
     * Holds the latest computed colour, and stays white until a picker or seek bar event arrives.
     */
    private int currentColor = Color.WHITE;

    /**
     * Index 0 is the base colour being edited. Index 1 stays opaque white, so the saturation bar's
     * drawable runs from the base colour to white, matching tint(), which blends toward white.
     */
    private int[] gradientColors = new int[]{0x00000000, 0xFFFFFFFF};

    /**
     * This is true only for mode 2; any other mode value gives single-colour mode.
     */
    private boolean gradientMode = false;
    /**
     * lightValue is the 0..255 factor that shade() scales by, and saturationValue is the 0..255
     * amount that tint() blends toward white; show() resets both.
     */
    private int lightValue;
    private int saturationValue;

    /**
     * startColor and endColor keep their default of 0 until a colour is stored into them.
     */
    public ColorLampDialog(Context context, int mode) {
        this.context = context;
        this.gradientMode = mode == 2;
    }

    public ColorLampDialog(Context context, int mode, int startColor, int endColor) {
        this.context = context;
        this.gradientMode = mode == 2;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Brightness 255 and saturation 0 make computeColor return the base colour unchanged at first.
     * initViews must run before setupView and before the listeners are registered, because both
     * use the views it creates. Each call inflates a fresh layout.
     */
    public void show() {
        this.lightValue = 255;
        this.saturationValue = 0;

        initViews();
        setupView();

        colorPicker.setOnColorChangedListener(colorPickListener);
        lightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        saturationSeekBar.setOnSeekBarChangeListener(seekBarListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(contentView);
        builder.setPositiveButton(android.R.string.ok, okListener);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * The radio group that chooses between the start and end colour is shown and wired up only in
     * gradient mode.
     */
    private void setupView() {
        if (gradientMode) {
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.setOnCheckedChangeListener(radioListener);
        } else {
            radioGroup.setVisibility(View.INVISIBLE);
        }

        // The preview, the base colour and the saturation gradient all start from startColor.
        colorPreview.setBackgroundColor(startColor);
        gradientColors[0] = startColor;
        setupGradient();
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_color_lamp_setting_color, null);
        colorPicker = (ColorPickView) contentView.findViewById(R.id.color_picker);
        lightSeekBar = (SeekBar) contentView.findViewById(R.id.seekBarLight);
        saturationSeekBar = (SeekBar) contentView.findViewById(R.id.seekBarSaturation);
        colorPreview = contentView.findViewById(R.id.color);
        gradient = new GradientDrawable();
        radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
    }

    /**
     * Writes the colour into whichever of the two colours the checked radio button selects. When
     * no button is checked, getCheckedRadioButtonId returns -1 and nothing is stored.
     */
    private void storeColor(int color) {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioStart:
                this.startColor = color;
                break;
            case R.id.radioEnd:
                this.endColor = color;
                break;
        }
    }

    private final DialogInterface.OnClickListener okListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onColorChanged(startColor, endColor);
                }
            };

    /**
     * The bar that moved supplies its progress, and the other bar keeps its last value. fromUser
     * is not checked, so changes made in code also recompute the colour.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.seekBarLight) {
                lightValue = progress;
            }
            if (seekBar.getId() == R.id.seekBarSaturation) {
                saturationValue = progress;
            }
            // The colour is derived from the base colour rather than from currentColor, so
            // repeated slider moves do not compound.
            currentColor = computeColor(gradientColors[0], lightValue, saturationValue);
            colorPreview.setBackgroundColor(currentColor);
            storeColor(currentColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private final ColorPickView.OnColorChangedListener colorPickListener =
            new ColorPickView.OnColorChangedListener() {
                @Override
                public void onColorStop(int color) {
                }

                @Override
                public void onColorChanged(int color) {
                    // The picked colour becomes the new base for the sliders and for the
                    // saturation gradient.
                    gradientColors[0] = color;
                    gradient.setColors(gradientColors);
                    // The drawable is assigned again so the bar picks up the recoloured gradient.
                    saturationSeekBar.setProgressDrawable(gradient);
                    currentColor = computeColor(color, lightValue, saturationValue);
                    colorPreview.setBackgroundColor(currentColor);
                    storeColor(currentColor);
                }
            };

    /**
     * Switching buttons loads the stored colour of that side as the new base and resets the
     * picker. Later slider moves then tint and shade the stored colour, which is itself an already
     * adjusted result.
     */
    private final RadioGroup.OnCheckedChangeListener radioListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radioStart:
                            colorPreview.setBackgroundColor(startColor);
                            gradientColors[0] = startColor;
                            break;
                        case R.id.radioEnd:
                            colorPreview.setBackgroundColor(endColor);
                            gradientColors[0] = endColor;
                            break;
                    }
                    colorPicker.reset();
                    gradient.setColors(gradientColors);
                    saturationSeekBar.setProgressDrawable(gradient);
                }
            };

    /**
     * The gradient is drawn from bottom-left to top-right with rounded corners, and it becomes the
     * saturation bar's progress drawable.
     */
    private void setupGradient() {
        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradient.setColors(gradientColors);
        gradient.setCornerRadius(50f);
        saturationSeekBar.setProgressDrawable(gradient);
    }

    /**
     * Tint runs first and shade second. For example, base (200,100,0) with saturation 51 gives
     * ratio 0.2 and (211,131,51); light 128 gives ratio about 0.502 and (105,65,25). Color.rgb
     * makes the result opaque.
     */
    private int computeColor(int color, int light, int saturation) {
        color = tint(color, saturation);
        color = shade(color, light);
        return color;
    }

    /**
     * Each channel moves toward 255 by saturation/255 of its remaining gap: 0 keeps the colour and
     * 255 gives white. The int cast truncates.
     */
    private int tint(int color, int saturation) {
        float ratio = saturation * 1.0f / 0xFF;
        int r = Color.red(color) + (int) ((0xFF - Color.red(color)) * ratio);
        int g = Color.green(color) + (int) ((0xFF - Color.green(color)) * ratio);
        int b = Color.blue(color) + (int) ((0xFF - Color.blue(color)) * ratio);
        return Color.rgb(r, g, b);
    }

    /**
     * Each channel is scaled by brightness/255: 255 keeps the colour and 0 gives black. The int
     * cast truncates.
     */
    private int shade(int color, int brightness) {
        float ratio = brightness * 1.0f / 0xFF;
        int r = (int) (Color.red(color) * ratio);
        int g = (int) (Color.green(color) * ratio);
        int b = (int) (Color.blue(color) * ratio);
        return Color.rgb(r, g, b);
    }
}
