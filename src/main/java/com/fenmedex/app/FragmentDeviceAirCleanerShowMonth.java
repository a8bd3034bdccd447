/*
 * Shows one air-quality measurement, picked by the "key" argument, as a smoothed line chart
 * covering the month up to now. onCreateView binds the chart, and setupChart creates the CloudApi
 * client and configures the chart. loadLastMonth then computes a start and end in epoch seconds
 * and hands them through loadByRange to requestMonthly. requestMonthly asks for month-granularity
 * stats of the device in the "device" argument. showMonthly turns the response's "x" day numbers
 * into day labels via formatDayOfMonth and plots the first "y" series. onDestroyView cancels
 * pending requests and drops the chart reference.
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

public class FragmentDeviceAirCleanerShowMonth extends BaseFragment {

    /**
     * Created in setupChart rather than at declaration. onDestroyView calls cancelAll on it, so it
     * relies on onCreateView having run first.
     */
    private CloudApi apiClient;

    @BindView(R.id.chart)
    LineChart mChart;

    private String key;

    public static FragmentDeviceAirCleanerShowMonth newInstance(Bundle args) {
        FragmentDeviceAirCleanerShowMonth fragment = new FragmentDeviceAirCleanerShowMonth();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_month, container, false);
        ButterKnife.bind(this, view);

        setupChart();

        // Runs after setupChart, which has created apiClient and read key.
        loadLastMonth();

        return view;
    }

    @Override
    public void onDestroyView() {
        apiClient.cancelAll();
        mChart = null;
        super.onDestroyView();
    }

    private void setupChart() {
        apiClient = new CloudApi();

        // 空气质量数据类型
        key = getArguments().getString("key");

        mChart.setHardwareAccelerationEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setNoDataText(getString(R.string.label_no_data));
        mChart.setDescription(null);
        mChart.setDrawGridBackground(false);
        mChart.setExtraOffsets(1, 2, 7, 2);

        Legend legend = mChart.getLegend();
        legend.setWordWrapEnabled(true);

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
     * 加载上个月的数据
     * 从当前时间到上个月的同一天
     */
    private void loadLastMonth() {
        // Example: if this runs on 15 March, end is 15 March at the current time and start is 15
        // February at the same time, both in seconds. From 31 March, Calendar clamps the start to
        // the last day of February.
        Calendar calendar = Calendar.getInstance();
        long end = (calendar.getTimeInMillis() / 1000); //秒

        calendar.add(Calendar.MONTH, -1);
        long start = calendar.getTimeInMillis() / 1000; //秒

        loadByRange(start, end);
    }

    private void loadByRange(long start, long end) {
        requestMonthly(start, end);
    }

    private void requestMonthly(long start, long end) {
        DeviceParcel deviceParcel = getArguments().getParcelable("device");
        String[] key = {getArguments().getString("key")};
        if (deviceParcel == null) {
            return;
        }

        // Both bounds are sent as decimal strings of epoch seconds. "month" names the granularity
        // requested from the server.
        apiClient.getOtherStatsByRange(deviceParcel.sn, String.valueOf(start), String.valueOf(end), "month", key, new DeviceListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onResult(JSONObject rsp) {
                showMonthly(rsp);
            }

            @Override
            public void onFailed(ApiException e) {
                ToastUtil.show(getActivity(), e.getLocalizedMessage());
            }
        });
    }

    private void showMonthly(JSONObject rspMonth) {
        com.orhanobut.logger.Logger.e("rspMonth:" + rspMonth);
        // Resets any zoom or drag from the previous data before the new data is drawn.
        mChart.fitScreen();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Only the first object of the "y" array is read. A missing or empty "y", or a first
        // object without "value", leaves values null and shows a server error.
        JSONArray yArray = rspMonth.optJSONArray("y");
        JSONObject yObject = yArray != null ? yArray.optJSONObject(0) : null;
        JSONArray values = yObject != null ? yObject.optJSONArray("value") : null;
        JSONArray times = rspMonth.optJSONArray("x");

        if (times == null || values == null) {
            ToastUtil.show(getActivity(), ErrorCode.http_server_error.getMessage());
            return;
        }

        // Two empty arrays mean no data. This returns quietly and leaves the chart as it was. If
        // only one array is empty, the length check below rejects the response.
        if (times.length() <= 0 && values.length() <= 0) {
            return;
        }

        if (times.length() != values.length()) {
            // 数据格式错误
            ToastUtil.show(getActivity(), ErrorCode.ubus_invalid_parameters.getMessage());
            return;
        }

        for (int i = 0; i < times.length(); ++i) {
            // Each x entry is read as an int day number, with non-numeric entries reading as 0,
            // and is shown as a day of month.
            xValues.add(formatDayOfMonth(times.optInt(i)));
        }

        ArrayList<Entry> yValues = new ArrayList<>();

        double sum = 0;
        // 循环每个点
        for (int i = 0; i < values.length(); i++) {
            // Non-numeric values become 0, and the loop index is the entry's x position, matching
            // xValues.
            double val = values.optDouble(i, 0);
            yValues.add(new Entry((float) val, i));
            sum += val;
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
        yAxis.resetAxisMaxValue();
        // The axis maximum follows the data while the minimum stays at 0.
        yAxis.setAxisMinValue(0);

        mChart.setData(data);
        mChart.notifyDataSetChanged();

        // Limits zooming so that at least 6 days stay on screen.
        mChart.setVisibleXRangeMinimum(6f);
        mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
    }

    /**
     * 将当前月份中的某一天换算为日期并转为显示字符串
     */
    private String formatDayOfMonth(int timestamp) {
        // The value is used as a day of the current month, or of the previous month when the
        // current month is too short for it. 0 shows as the last day of the previous month.
        Calendar lastDayOfMonth = Calendar.getInstance();
        // Example: on 10 February in a 28-day year, the value 30 exceeds 28, so the calendar moves
        // to January and the label is "30". The value 12 stays in February and shows as "12".
        if (timestamp > lastDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            lastDayOfMonth.add(Calendar.MONTH, -1);
        }
        lastDayOfMonth.set(Calendar.DAY_OF_MONTH, timestamp);
        return getString(R.string.text_transform_int_null, lastDayOfMonth.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Same mapping as the hourly chart. Codes not listed give an empty legend label.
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

}
