/*
 * Hosts a settings screen where a radio group switches between an electricity-price fragment and
 * an electricity time-period fragment, shown one at a time in a single container. onCreate
 * inflates the layout and binds views. setupViews then installs the toolbar, creates both
 * fragments and shows the price one, and setupListeners wires the toolbar and the radio group. The
 * order matters, because setupListeners needs the action bar set and both fragments already
 * created.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatNewSetElectricPrice extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    private ElectricityPriceFragment electricityPriceFragment;
    private ElectricityTimeFragment timePeriodFragment;
    @BindView(R.id.tb)
    Toolbar tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermostat_set_electric_price);
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    private void setupListeners() {
        // getSupportActionBar returns the toolbar-backed bar only because setupViews has already
        // called setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The three time-period buttons all swap in the same ElectricityTimeFragment
                // instance; only the price button shows the other fragment.
                switch (checkedId) {
                    case R.id.setElectricityPriceButton:
                        Log.i("checkedId","------"+checkedId);
                        switchFragment(electricityPriceFragment);
                        break;
                    case R.id.setRushHourButton:
                        switchFragment(timePeriodFragment);
                        break;
                    case R.id.setNormalHourButton:
                        switchFragment(timePeriodFragment);
                        break;
                    case R.id.setUnderestimateButton:
                        switchFragment(timePeriodFragment);
                        break;

                }
            }
        });
    }

    private void setupViews() {
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_color_primary));
        tb = findViewById(R.id.tb);
        setSupportActionBar(tb);

        electricityPriceFragment = new ElectricityPriceFragment();
        timePeriodFragment = new ElectricityTimeFragment();

        // The default button is checked before any listener is attached, so checking it does not
        // call switchFragment; the explicit call below shows the first fragment instead.
        mRadioGroup.check(R.id.setElectricityPriceButton);
        switchFragment(electricityPriceFragment);
    }

    /**
     * Replaces whatever is in the container with the given fragment; commit schedules the change
     * rather than applying it immediately.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.thermostatSettingsFragment,fragment);
        ft.commit();
    }
}
