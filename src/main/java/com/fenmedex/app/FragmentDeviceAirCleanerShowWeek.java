/*
 * Fetches one sensor's readings for a device over the last seven days and draws them as a single
 * line chart. onCreateView binds the layout and runs initChart, which reads the "key" argument,
 * creates the API client and styles the chart. It then runs loadLastWeek, which builds a seven-day
 * window in Unix seconds and passes it through loadRange to requestData, which asks the cloud API
 * for that one sensor. The answer arrives asynchronously in showChart, which checks the "x" and
 * "y" arrays, builds one data set labeled by getUnitLabel and hands it to the chart. initChart
 * must run before any load, because it sets deviceApi and dataKey, which onDestroyView and
 * getUnitLabel use.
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
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.adapter.DeviceParcel;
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

/**
 * 显示空气净化器统计数据
 */
public class FragmentDeviceAirCleanerShowWeek extends BaseFragment {

    /**
     * Bound to the layout's chart in onCreateView and set to null in onDestroyView, after pending
     * requests are cancelled.
     */
    @BindView(R.id.chart)
    LineChart mChart;

    /**
     * Sensor key copied from the "key" argument in initChart; getUnitLabel switches on it, and a
     * switch on a null String throws NullPointerException, so the argument must be present.
     */
    private String dataKey;
    /**
     * Created in initChart; onDestroyView calls cancelAll on it, so it must exist before the view
     * is destroyed.
     */
    private CloudApi deviceApi;

    /**
     * The args must carry "key" (the sensor name) and "device" (a DeviceParcel); both are read
     * later through getArguments().
     */
    public static FragmentDeviceAirCleanerShowWeek newInstance(Bundle args) {
        FragmentDeviceAirCleanerShowWeek fragment = new FragmentDeviceAirCleanerShowWeek();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_week, container, false);
        // Binding must come before initChart, which configures mChart straight away.
        ButterKnife.bind(this, view);

        initChart();

        // The request is asynchronous, so the chart shows its no-data text until showChart
        // receives a result.
        loadLastWeek();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the chart reference is cleared.
        deviceApi.cancelAll();
        mChart = null;
        super.onDestroyView();
    }

    private void initChart() {
        deviceApi = new CloudApi();
        dataKey = getArguments().getString("key");

        mChart.setHardwareAccelerationEnabled(true);
        mChart.setScaleXEnabled(true);
        // Only horizontal zoom and drag are allowed, so the y range set in showChart stays fixed
        // while the user pans through days.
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

        // The marker on a highlighted point formats its value with the same two-decimal string
        // resource as the y-axis labels.
        ChartMarkerView chartMarkerView = new ChartMarkerView(getContext()) {

            @Override
            public String getMarkerText(float value, Entry e, Highlight highlight) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        };
        mChart.setMarkerView(chartMarkerView);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);

        // Only the left axis is drawn; showChart later resets its maximum and pins its minimum.
        mChart.getAxisRight().setEnabled(false);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });
    }

    private void loadLastWeek() {
        Calendar calendar = Calendar.getInstance();
        // Both ends are in seconds, not milliseconds. If now is 1,700,000,000 s, the start is
        // 1,699,395,200 s, seven days of 86,400 s earlier, unless a daylight-saving change alters
        // a day's length.
        long timestampEnd = calendar.getTimeInMillis() / 1000;
        // Adding -7 to DAY_OF_YEAR rolls back across month and year boundaries as needed.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long timestampStart = calendar.getTimeInMillis() / 1000;
        loadRange(timestampStart, timestampEnd);
    }

    private void loadRange(long start, long end) {
        requestData(start, end);
    }


    /**
     * 根据区间请求图表
     *
     * @param start 起始时间
     * @param end   结束时间
     */
    private void requestData(long start, long end) {
        // With no "device" argument no request is sent and the chart keeps its no-data text.
        DeviceParcel device = getArguments().getParcelable("device");
        // The sensor list always holds exactly one name, the "key" argument.
        final String[] sensors = {getArguments().getString("key")};
        if (device != null) {
            // The serial number, both timestamps as decimal strings, the literal period "month"
            // and the one-sensor array are all passed to the stats call.
            deviceApi.getOtherStatsByRange(device.sn, String.valueOf(start), String.valueOf(end), "month", sensors, new DeviceListener() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {

                }

                @Override
                public void onResult(JSONObject result) {
                    // On success the whole response goes to showChart; on failure the exception's
                    // localized message is shown as a toast.
                    showChart(result);
                }

                @Override
                public void onFailed(ApiException e) {
                    ToastUtil.show(getActivity(), e.getLocalizedMessage());
                }
            });
        }
    }

    private void showChart(JSONObject result) {
        com.orhanobut.logger.Logger.e("rspYear:" + result);

        // Resets any earlier zoom or pan, so new data is not drawn in a stale viewport.
        mChart.fitScreen();

        final ArrayList<String> xValues = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // Only the first element of "y" is read, and its "value" array supplies the plotted
        // values.
        JSONArray arrY = result.optJSONArray("y");
        JSONObject firstY = arrY != null ? arrY.optJSONObject(0) : null;
        JSONArray arrYValues = firstY != null ? firstY.optJSONArray("value") : null;
        JSONArray arrXValues = result.optJSONArray("x");
        // Missing arrays show a server-error toast; two empty arrays return quietly; any other
        // length mismatch, including one empty array, shows an invalid-parameter toast. Example: x
        // of length 7 and y of length 6 hits the third branch.
        if (arrXValues == null || arrYValues == null) {
            ToastUtil.show(getActivity(), ErrorCode.http_server_error.getMessage());
            return;
        } else if (arrXValues.length() <= 0 && arrYValues.length() <= 0) {
            return;
        } else if (arrXValues.length() != arrYValues.length()) {
            ToastUtil.show(getActivity(), ErrorCode.ubus_invalid_parameters.getMessage());
            return;
        }

        for (int i = 0; i < arrXValues.length(); i++) {
            // Each x label is the entry read as an int; an entry that cannot be read as a number
            // becomes "0".
            xValues.add(String.valueOf(arrXValues.optInt(i)));
        }

        ArrayList<Entry> values = new ArrayList<>();
        double sum = 0.0d;
        for (int i = 0; i < arrYValues.length(); i++) {
            // Point i is plotted at x index i; an entry that cannot be read as a number is drawn
            // as 0. Example: [1.5, null, 3] gives entries (1.5, 0), (0, 1) and (3, 2).
            double value = arrYValues.optDouble(i, 0);
            values.add(new Entry((float) value, i));
            sum += value;
        }

        // The legend label comes from getUnitLabel and is empty for an unknown key.
        LineDataSet lineDataSet = new LineDataSet(values, getUnitLabel());
        lineDataSet.setColor(ColorPalette.getColor(0));
        lineDataSet.setCircleColor(lineDataSet.getColor());
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Numbers are not drawn on the points; a reading appears through the marker when a point
        // is tapped.
        lineDataSet.setDrawValues(false);
        dataSets.add(lineDataSet);

        LineData lineData = new LineData(xValues, dataSets);
        lineData.setValueTextSize(10f);
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        // Clearing any fixed maximum lets the top follow each new data set, while the bottom stays
        // at zero.
        leftAxis.resetAxisMaxValue();
        leftAxis.setAxisMinValue(0f);

        mChart.setData(lineData);
        // notifyDataSetChanged recalculates the chart from the new data before
        // setVisibleXRangeMinimum stops zooming in past six x units.
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRangeMinimum(6);
        // The line is revealed left to right over 1500 ms with cubic easing.
        mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
    }

    /**
     * Maps the sensor key to the legend label with its unit; any key not listed returns an empty
     * string.
     */
    private String getUnitLabel() {
        String unit = "";
        switch (dataKey) {
            case "T":
                unit = "温度（℃）";
                break;
            case "H":
                unit = "湿度（%RH）";
                break;
            case "PM25":
                unit = "PM2.5（ug/m³）";
                break;
            case "CH2O":
                unit = "甲醛（mg/m³）";
                break;
            case "ECO2":
                unit = "二氧化碳（ppm）";
                break;
            case "TVOC":
                unit = "TVOC（ppb）";
                break;
        }
        return unit;
    }
}
