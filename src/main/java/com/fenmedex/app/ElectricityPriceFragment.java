/*
 * Inflates a single layout resource and returns it as the fragment's view, with no data, listeners
 * or saved state; onCreate and onActivityCreated only call the superclass.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedex.xinfeng.R;

public class ElectricityPriceFragment extends Fragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout parameters, and the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_device_thermostat_set_electricty_price, container, false);

        return view;
    }
}
