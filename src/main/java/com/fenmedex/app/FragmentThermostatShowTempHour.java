/*
 * Shows a line chart of average, highest and lowest temperature for the hour in which the view is
 * created, fetched once. onCreateView binds the chart, then setupChart creates the calendar and
 * CloudApi client and styles the chart, then loadData asks ChartStats for tag "T" data at that
 * year, month, day and hour. The listener copies three value arrays from the response into
 * seriesMap and calls renderChart. renderChart checks them against the "x" labels and builds one
 * smoothed data set per series.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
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
import com.fenmedex.app.widget.ChartMarkerView;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentThermostatShowTempHour extends BaseFragment {

    // UI references
    @BindView(R.id.chart)
    LineChart mChart;
    /**
     * Assigned in setupChart to the current time; loadData reads it, so setupChart must run before
     * loadData or this is still null.
     */
    private Calendar calendar;
    /**
     * Created in setupChart and used for every request; onDestroyView calls cancelAll on it, so it
     * must exist by then.
     */
    private CloudApi apiClient;

    /**
     * One named series of temperature values from the response; its label is also its key in
     * seriesMap.
     */
    private class TempSeries {
        String label;
        JSONArray values;
    }

    /**
     * Each onResult replaces all three fixed-label entries before calling renderChart, which reads
     * them back by the same labels and needs all three present.
     */
    private HashMap<String, TempSeries> seriesMap = new HashMap<>();

    public static FragmentThermostatShowTempHour newInstance(Bundle args) {
        FragmentThermostatShowTempHour fragment = new FragmentThermostatShowTempHour();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thermostat_data_show_hour, container, false);
        // Fills mChart; setupChart uses it right after, so binding must come first.
        ButterKnife.bind(this, view);

        initPlaceholder();
        // setupChart also creates calendar and apiClient, which loadData uses, so these two calls
        // can't be swapped.
        setupChart();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending requests made through apiClient are cancelled before the chart reference is
        // dropped.
        apiClient.cancelAll();
        mChart = null;
        super.onDestroyView();
    }

    private void initPlaceholder() {
        // empty
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 加载数据
        loadHourData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * 设置 chart
     */
    private void setupChart() {

        // The requested hour is fixed here at view creation; loadData adds 1 to Calendar.MONTH
        // because it counts from 0, so March (2) is sent as 3.
        calendar = Calendar.getInstance();
        apiClient = new CloudApi();

        //是否可以缩放 x轴和y轴,默认是true
        mChart.setHardwareAccelerationEnabled(true);
        // Only horizontal zoom and drag are allowed, so the y range always follows the data.
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setNoDataText(getString(R.string.label_no_data));
        //设置描述文本
        mChart.setDescription(null);

        mChart.setDrawGridBackground(false);
        // Offsets are left, top, right, bottom in dp; the chart converts them to pixels.
        mChart.setExtraOffsets(1, 2, 7, 2);

        // Lets the three legend entries wrap onto extra rows instead of running off the chart.
        mChart.getLegend().setWordWrapEnabled(true);

        //设置选中值的显示样式（点击某个点显示的内容）
        ChartMarkerView markerView = new ChartMarkerView(getContext()) {
            @Override
            public String getMarkerText(float value, Entry e, Highlight highlight) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        };
        mChart.setMarkerView(markerView);


        //图表的x轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10, 10, 0);
        xAxis.setAvoidFirstLastClipping(true);


        mChart.getAxisRight().setEnabled(false);
        //图表的y轴(对应左侧y轴)
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.enableGridDashedLine(10, 10, 0);

        yAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });
    }


    private void loadHourData(int year, int month, int day, int hour) {
        requestHourData(year, month, day, hour);
    }

    /**
     * 向服务器端请求数据
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private void requestHourData(int year, int month, int day, int hour) {

        // With no source in the arguments nothing is requested and the chart keeps its no-data
        // text.
        if (ChartStats.hasSource(getArguments())) {
            // Only tag "T" is requested; onResult reads only the first element of "y".
            String[] tags = new String[]{"T"};
            //请求数据
            ChartStats.request(apiClient, getArguments(), year, month, day, hour, tags, new DeviceListener() {
                @Override
                public void onConnected() {
                    //empty
                }

                @Override
                public void onResult(JSONObject jsData) {
                    // Expected shape: "x" holds the axis labels and "y" an array whose first
                    // object carries value, value_max and value_min.
                    JSONArray xLable = jsData.optJSONArray("x");
                    JSONArray yArray = jsData.optJSONArray("y");
                    // If "y" is missing or its first element isn't an object, an empty object is
                    // used, so all three arrays become null and renderChart shows a server error
                    // toast.
                    JSONObject firstY = yArray != null && yArray.optJSONObject(0) != null ? yArray.optJSONObject(0) : new JSONObject();

                    TempSeries avgSeries = new TempSeries();
                    avgSeries.label = "平均温度";
                    avgSeries.values = firstY.optJSONArray("value"); // 平均
                    seriesMap.put(avgSeries.label, avgSeries);


                    TempSeries maxSeries = new TempSeries();
                    maxSeries.label = "最高温度";
                    maxSeries.values = firstY.optJSONArray("value_max"); // 最大
                    seriesMap.put(maxSeries.label, maxSeries);


                    TempSeries minSeries = new TempSeries();
                    minSeries.label = "最低温度";
                    minSeries.values = firstY.optJSONArray("value_min"); // 最小
                    seriesMap.put(minSeries.label, minSeries);

                    // Called only after all three puts, which the map lookups in renderChart
                    // depend on.
                    renderChart(xLable);
                }

                @Override
                public void onFailed(ApiException error) {
                    // The chart is left as it was; only a toast with the error's message appears.
                    ToastUtil.show(getActivity(), error.getLocalizedMessage());
                }

                @Override
                public void onDisconnected() {

                }
            });
        }
    }

    /**
     * 请求到数据后 绘制 chart
     *
     * @param xLabels 加载的 JSONArray 数据
     */
    private void renderChart(JSONArray xLabels) {

        //y轴数值
        JSONArray avgTempArray = seriesMap.get("平均温度").values;
        JSONArray maxTempArray = seriesMap.get("最高温度").values;
        JSONArray minTempArray = seriesMap.get("最低温度").values;

        // Resets any zoom or drag, even when the checks below reject the data and the old chart
        // stays.
        mChart.fitScreen();

        //云平台X轴数据和y轴数据
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yAvgVals = new ArrayList<>();
        ArrayList<Entry> yMaxVals = new ArrayList<>();
        ArrayList<Entry> yMinVals = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        //如果数据为空（例如无法连接到云平台），则不生成图片（不抛出异常，以免程序奔溃）
        if (xLabels == null || avgTempArray == null || maxTempArray == null || minTempArray == null) {
            // Any missing array ends here with a server error toast; nothing is drawn and old data
            // stays.
            ToastUtil.show(getActivity(), ErrorCode.http_server_error.getMessage());
            return;
        }

        if (xLabels.length() != avgTempArray.length() || xLabels.length() != maxTempArray.length() ||
                xLabels.length() != minTempArray.length()) {
            // For example 24 labels with 23 max values gives an invalid parameters toast and no
            // chart update.
            ToastUtil.show(getActivity(), ErrorCode.ubus_invalid_parameters.getMessage());
            return;
        }

        //设置X轴的值
        for (int i = 0; i < xLabels.length(); i++) {
            xVals.add(getString(R.string.text_transform_string_null, xLabels.optString(i)));
        }
        //设置y轴的值
        for (int i = 0; i < avgTempArray.length(); i++) {

            // Null or non-numeric entries become 0 and are drawn as a real 0 reading.
            double value = avgTempArray.optDouble(i, 0);
            // Index i is the x position, pairing this point with xVals[i].
            Entry entry = new Entry((float) value, i);
            yAvgVals.add(entry);
        }
        for (int i = 0; i < maxTempArray.length(); i++) {

            double value = maxTempArray.optDouble(i, 0);
            Entry entry = new Entry((float) value, i);
            yMaxVals.add(entry);
        }
        for (int i = 0; i < minTempArray.length(); i++) {

            double value = minTempArray.optDouble(i, 0);
            Entry entry = new Entry((float) value, i);
            yMinVals.add(entry);
        }


        // 平均
        {
            // Legend text comes from resource ids returned by ChartStats.labels, read at indexes
            // 0, 1 and 2 for average, max and min; the map keys are never shown.
            LineDataSet lineDataSet = new LineDataSet(yAvgVals, getString(ChartStats.labels(getArguments())[0]));
            lineDataSet.setColor(Color.parseColor("#11AF2B"));
            lineDataSet.setCircleColor(Color.parseColor("#11AF2B"));
            lineDataSet.setDrawCircleHole(false);
            // Each series is drawn as a smoothed cubic curve with solid points and no value
            // labels.
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawValues(false);


            //将创建的数据对象装入图中
            dataSets.add(lineDataSet);
        }

        // 最大
        LineDataSet lineDataSet = new LineDataSet(yMaxVals, getString(ChartStats.labels(getArguments())[1]));
        lineDataSet.setColor(Color.parseColor("#EB6D00"));
        lineDataSet.setCircleColor(Color.parseColor("#EB6D00"));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);


        //将创建的数据对象装入图中
        dataSets.add(lineDataSet);

        // 最小
        LineDataSet minDataSet = new LineDataSet(yMinVals, getString(ChartStats.labels(getArguments())[2]));
        minDataSet.setColor(Color.parseColor("#00A5F0"));
        minDataSet.setCircleColor(Color.parseColor("#00A5F0"));
        minDataSet.setDrawCircleHole(false);
        minDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        minDataSet.setDrawValues(false);


        //将创建的数据对象装入图中
        dataSets.add(minDataSet);

        //生成最终的data
        LineData lineData = new LineData(xVals, dataSets);
        lineData.setValueTextSize(10f);
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });
        YAxis yAxis = mChart.getAxisLeft();
        // The top and the bottom of the axis are recomputed from the new data.
        yAxis.resetAxisMaxValue();
        yAxis.resetAxisMinValue();

        // setData replaces all three old series at once; notifyDataSetChanged then recomputes the
        // axes from the new data.
        mChart.setData(lineData);

        //显示
        mChart.notifyDataSetChanged();

        // The user can't zoom in past 5 x values on screen.
        mChart.setVisibleXRangeMinimum(5);
        mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
    }

}
