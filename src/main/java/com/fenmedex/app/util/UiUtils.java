/*
 * Gathers static helpers for Android screens: hiding the soft keyboard, tinting the status bar
 * through SystemBarTintManager, recoloring or unfiltering NumberPicker internals by reflection,
 * tinting and leveling compound drawables, and setting window alpha, keep-screen-on and dp
 * conversion. The class has no fields, so every helper acts directly on the activity, dialog or
 * view passed in.
 */
package com.fenmedex.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputFilter;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.blankj.utilcode.utils.ConvertUtils;
import com.fenmedex.xinfeng.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;

public class UiUtils {

    public static void hideKeyboard(Activity activity) {

        // Uses the decor view's window token, so the keyboard is hidden for this window whichever
        // of its views has focus.
        IBinder token = activity.getWindow().getDecorView().getWindowToken();
        hideSoftInput(activity, token);
    }

    public static void hideSoftInput(Context context, IBinder token) {

        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(token, 0);
    }

    public static void setSoftInputAdjustResize(Dialog dialog) {

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {

        // SystemBarTintManager draws its tint behind a translucent status bar, so from API 19 that
        // flag is set before the tint is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(activity, true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(color);
    }

    public static void setStatusBarColorRes(Activity activity, @ColorRes int colorRes) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(activity, true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintResource(colorRes);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatusBar(Activity activity, boolean on) {

        Window win = activity.getWindow();
        WindowManager.LayoutParams winParam = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they were.
            winParam.flags |= bits;
        } else {
            winParam.flags &= ~bits;
        }
        win.setAttributes(winParam);
    }

    public static int getTranslucentColor(int color) {

        // Keeps the RGB channels and forces alpha to 0x96, which is 150 of 255 (about 59% opaque),
        // so 0xFF112233 becomes 0x96112233.
        return Color.argb(0x96, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 设置 NumberPicker 的 divider 的颜色
     */
    public static void setPickerDividerColor(NumberPicker picker, int color) {

        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // Searches the fields NumberPicker itself declares, by name. If no field is called
        // mSelectionDivider, the picker is left unchanged, and a failed set only prints the trace.
        for (Field field : pickerFields) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(picker, new ColorDrawable(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static void setTimePickerDividerColor(TimePicker tp, int color) {

        // Applies the divider color to each NumberPicker that CommonUtils.findChildrenOfType
        // returns for this TimePicker.
        for (NumberPicker picker : CommonUtils.findChildrenOfType(tp, NumberPicker.class)) {
            setPickerDividerColor(picker, color);
        }
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint) {

        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource; callers must use the returned drawable.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(drawable, tint);
        return drawable;
    }

    public static void tintCompoundDrawables(TextView textView) {

        ColorStateList tint = ContextCompat.getColorStateList(textView.getContext(), R.color.app_button_image_tint);
        // The relative order is start, top, end, bottom; null slots stay null and are passed back
        // unchanged.
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = tintDrawable(drawables[i], tint);
            }
        }

        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void setButtonDrawableLevel(Button button, int level) {

        Drawable[] drawables = button.getCompoundDrawablesRelative();
        for (Drawable d : drawables) {
            if (d != null) {
                // A new level lets level-aware drawables such as LevelListDrawable pick another
                // image; the drawables are then set again in the same relative order.
                d.setLevel(level);
            }
        }
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void disablePermanentMenuKey(Context context) {

        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            // Sets ViewConfiguration's private sHasPermanentMenuKey to false on the configuration
            // returned for this context, so hasPermanentMenuKey then reports false; any reflection
            // failure is only printed.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void clearNumberPickerFilters(NumberPicker picker) {

        try {
            Field inputTextField = NumberPicker.class.getDeclaredField("mInputText");
            inputTextField.setAccessible(true);
            EditText text = (EditText) inputTextField.get(picker);
            InputFilter[] emptyFilters = new InputFilter[0];
            // Replaces every input filter on the picker's internal EditText with an empty array,
            // so those filters no longer restrict typed text; failures are only printed.
            text.setFilters(emptyFilters);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // alpha runs from 0, fully transparent, to 1, opaque, and applies to the whole window.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Same as setWindowAlpha, with the arguments in the opposite order.
     */
    public static void setWindowAlphaSwapped(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static void keepScreenOn(Activity activity) {
        // The flag stays set for this window; nothing in this class clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static int dp2px(Context context, int v) {
        return ConvertUtils.dp2px(context, v);
    }
}
