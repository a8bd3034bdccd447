/*
 * Shows one air-quality measurement, picked by the "key" argument, as a smoothed line chart of a
 * device's readings. onCreateView binds the chart and configures it once in setupChart. It then
 * calls loadToday, which passes the current date and hour through loadByDate to requestHourly.
 * requestHourly asks CloudApi for the stats of the device in the "device" argument. The
 * DeviceListener hands the response to showHourly, which builds one data set from the "x" labels
 * and the first "y" series. onDestroyView cancels pending requests and drops the chart reference.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.ColorPalette;
import com.fenmedex.app.widget.ChartMarkerView;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDeviceAirCleanerShowHour extends BaseFragment {

    /**
     * Created with the fragment and cancelled in onDestroyView.
     */
    private CloudApi apiClient = new CloudApi();

    @BindView(R.id.chart)
    LineChart mChart;

    /**
     * Measurement code from the arguments. It selects the legend label in getUnitLabel and is also
     * sent to the server.
     */
    private String key;
    /**
     * Captured once in setupChart, so every load in this view uses the time at which the view was
     * created.
     */
    private Calendar calendar;

    /**
     * args must carry the "key" string and the "device" parcel, which setupChart and requestHourly
     * read back.
     */
    public static FragmentDeviceAirCleanerShowHour newInstance(Bundle args) {
        FragmentDeviceAirCleanerShowHour fragment = new FragmentDeviceAirCleanerShowHour();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_hour, container, false);
        // Binding must come before setupChart, because setupChart dereferences mChart.
        ButterKnife.bind(this, view);

        setupChart();

        // The request is sent only after the chart is configured, so a response always finds the
        // formatters and axes in place.
        loadToday();

        return view;
    }

    @Override
    public void onDestroyView() {
        apiClient.cancelAll();
        // Cleared after cancelling so the fragment does not hold the chart once its view is gone.
        mChart = null;
        super.onDestroyView();
    }

    private void setupChart() {
        // 空气质量数据类型
        key = getArguments().getString("key");

        calendar = Calendar.getInstance();

        mChart.setHardwareAccelerationEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setNoDataText(getString(R.string.label_no_data));
        mChart.setDescription(null);
        mChart.setDrawGridBackground(false);
        // Offsets are left, top, right, bottom in dp; the chart converts them to pixels.
        mChart.setExtraOffsets(1, 2, 7, 2);

        Legend legend = mChart.getLegend();
        legend.setWordWrapEnabled(true);

        // The marker shows the touched point's value with the same two-decimal format as the axis
        // labels.
        MarkerView markerView = new ChartMarkerView(getContext()) {
            @Override
            public String getMarkerText(float value, Entry e, Highlight highlight) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        };
        mChart.setMarkerView(markerView);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10, 10, 0);
        // Shifts the first and last x labels inward so they are not cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);

        // 禁用右侧y轴
        mChart.getAxisRight().setEnabled(false);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.enableGridDashedLine(10, 10, 0);
        // 设置y轴显示格式
        yAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });
    }

    /**
     * Maps the measurement code to a legend label with its unit. Any code not listed yields an
     * empty label.
     */
    private String getUnitLabel() {
        switch (key) {
            case "T":
                return "温度（℃）";
            case "H":
                return "湿度（%RH）";
            case "PM25":
                return "PM2.5（ug/m³）";
            case "CH2O":
                return "甲醛（mg/m³）";
            case "ECO2":
                return "二氧化碳（ppm）";
            case "TVOC":
                return "TVOC（ppb）";
        }

        return "";
    }

    private void loadToday() {
        // Calendar.MONTH counts from 0, so one is added. For example, March reads as 2 and is sent
        // as 3.
        loadByDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY));
    }

    private void loadByDate(int year, int month, int day, int hour) {
        requestHourly(year, month, day, hour);
    }

    /**
     * Reads the device and key from the arguments on each call rather than from fields. With no
     * device parcel, nothing is requested and the chart keeps its no-data text.
     */
    private void requestHourly(int year, int month, int day, int hour) {
        DeviceParcel deviceParcel = getArguments().getParcelable("device");
        String[] key = {getArguments().getString("key")};
        if (deviceParcel == null || key.length == 0) {
            return;
        }

        apiClient.getDeviceOtherStats(deviceParcel.sn, year, month, day, hour, key, new DeviceListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onResult(JSONObject rsp) {
                showHourly(rsp);
            }

            @Override
            public void onFailed(ApiException e) {
                // Failures only show a toast. The chart keeps whatever it showed before.
                ToastUtil.show(getActivity(), e.getLocalizedMessage());
            }
        });
    }

    private void showHourly(JSONObject rspHour) {
        // Resets any zoom or drag from the previous data before the new data is set.
        mChart.fitScreen();
        com.orhanobut.logger.Logger.e("rspHour:" + rspHour);
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Only the first object of the "y" array is used. A missing "y", an empty "y" array or a
        // first object without "value" all leave values null.
        JSONArray yArray = rspHour.optJSONArray("y");
        JSONObject yObject = yArray != null ? yArray.optJSONObject(0) : null;
        JSONArray values = yObject != null ? yObject.optJSONArray("value") : null;
        JSONArray times = rspHour.optJSONArray("x");

        if (times == null || values == null) {
            ToastUtil.show(getActivity(), ErrorCode.http_server_error.getMessage());
            return;
        }
        // Labels and values are paired by index. For example, 24 labels with 23 values are
        // rejected rather than misaligned.
        if (times.length() != values.length()) {
            // 数据格式错误
            ToastUtil.show(getActivity(), ErrorCode.ubus_invalid_parameters.getMessage());
            return;
        }

        for (int i = 0; i < times.length(); ++i) {
            // Each x entry is used as a string label, so the server decides what the axis shows.
            xValues.add(getString(R.string.text_transform_string_null, times.optString(i)));
        }

        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < values.length(); i++) {
            // Entries that are not numbers become 0 instead of breaking the series.
            double val = values.optDouble(i, 0);
            // The loop index is the entry's x position, matching the label at the same index in
            // xValues.
            yValues.add(new Entry((float) val, i));
        }
        LineDataSet temp = new LineDataSet(yValues, getUnitLabel());
        temp.setColor(ColorPalette.getColor(0));
        temp.setCircleColor(temp.getColor());
        temp.setDrawCircleHole(false);
        temp.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        temp.setDrawValues(false);
        dataSets.add(temp);

        LineData data = new LineData(xValues, dataSets);
        data.setValueTextSize(10);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });

        YAxis yAxis = mChart.getAxisLeft();
        // Clearing the fixed maximum lets the top of the axis follow the new data, while the
        // bottom stays pinned at 0.
        yAxis.resetAxisMaxValue();
        yAxis.setAxisMinValue(0);

        mChart.setData(data);
        mChart.notifyDataSetChanged();
        // Limits zooming so that at least 5 x positions stay on screen.
        mChart.setVisibleXRangeMinimum(5f);
        mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
    }
}
