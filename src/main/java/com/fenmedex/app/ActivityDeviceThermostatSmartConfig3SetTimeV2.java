package com.fenmedex.app;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenmedex.xinfeng.R;

/**
 * The SetTime screen without a toolbar: the program's name is shown in textViewName and the two
 * add texts append a new time entry.
 */
public class ActivityDeviceThermostatSmartConfig3SetTimeV2 extends ActivityDeviceThermostatSmartConfig3SetTime {

    @BindView(R.id.textAddTemp)
    TextView mTextAddTemp;
    @BindView(R.id.textAddAction)
    TextView mTextAddAction;
    @BindView(R.id.textViewName)
    TextView mTextViewName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_thermostat_smart_config3_set_time_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextViewName.setText(program.optString("name"));
    }

    @OnClick(R.id.textAddTemp)
    public void onTextAddTempClicked() {
        editEntry(entries.length());
    }

    @OnClick(R.id.textAddAction)
    public void onTextAddActionClicked() {
        editEntry(entries.length());
    }
}
