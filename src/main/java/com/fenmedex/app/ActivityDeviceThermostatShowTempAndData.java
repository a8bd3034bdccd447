/*
 * Switches between a temperature fragment and a data fragment using a two-button radio group.
 * setupListeners installs the change listener and reads the "initView" extra. setupToolbar then
 * checks one button, and that check fires the listener, which shows the starting fragment and
 * colors both buttons. An "initView" of 1 opens the data view; any other value, including the
 * default -1, opens the temperature view.
 */
package com.fenmedex.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatShowTempAndData extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.radioGroupShow)
    RadioGroup radioGroupShow;
    @BindView(R.id.radioTemp)
    RadioButton radioTemp;
    @BindView(R.id.radioDate)
    RadioButton radioDate;
    @BindView(R.id.fragment_show)
    FrameLayout fragment_show;

    private BaseFragment currentFragment = null;
    /**
     * One bundle is reused for every switch. Each showFragment call overwrites its "device" entry
     * with the parcel from the launching intent.
     */
    private Bundle fragmentArgs = new Bundle();

    /**
     * Filled in setupListeners, which onCreate runs before setupToolbar reads it.
     */
    private int initialView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_thermostat_show_temp_and_data);
        ButterKnife.bind(this);
        setupListeners();
        setupToolbar();
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        tb.setTitle("");
        setSupportActionBar(tb);

        // Because the listener is already installed, checking a button here also loads the first
        // fragment.
        if (initialView == 1) {
            radioDate.setChecked(true);
        } else {
            radioTemp.setChecked(true);
        }
    }

    private void setupListeners() {
        radioGroupShow.setOnCheckedChangeListener(checkedChangeListener);

        initialView = getIntent().getIntExtra("initView", -1);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.radioTemp:
                    showFragment(0);
                    break;
                case R.id.radioDate:
                    showFragment(1);
                    break;
            }

            // The button colors follow the checked state rather than checkedId, so the active
            // button is always the blue one.
            if (radioTemp.isChecked()) {
                radioTemp.setTextColor(getResources().getColor(R.color.bpBlue_focused));
                radioDate.setTextColor(getResources().getColor(R.color.bpWhite));
            } else {
                radioDate.setTextColor(getResources().getColor(R.color.bpBlue_focused));
                radioTemp.setTextColor(getResources().getColor(R.color.bpWhite));
            }
        }
    };

    /**
     * Position 0 is temperature and 1 is data. Any other value leaves currentFragment as it was
     * and replaces the container with it again.
     */
    private void showFragment(int position) {

        fragmentArgs.putParcelable("device", getIntent().getParcelableExtra("device"));

        switch (position) {
            case 0:
                currentFragment = FragmentDeviceThermostatShowTemp.newInstance(fragmentArgs);
                break;
            case 1:
                currentFragment = FragmentDeviceThermostatShowData.newInstance(fragmentArgs);
                break;
        }

        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_show, currentFragment).commit();
        }
    }
}
