/*
 * Shows a line chart of average, highest and lowest temperature for one month, chosen with buttons
 * for this month, last month or a month picked in a dialog. onCreateView binds the views,
 * setupChart styles the chart and creates the CloudApi client, and refreshMonthData loads the
 * current month when the fragment is visible; setUserVisibleHint repeats that each time it becomes
 * visible. Each button path clears all selection states through resetButtonStates, selects one
 * button and calls loadMonthData, which asks ChartStats for tag "T" data with no day or hour.
 * mRequestSeq lets only the newest response reach seriesMap and renderChart.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentThermostatShowTempMonth extends BaseFragment {


    // UI references
    @BindView(R.id.buttonPrevious)
    Button mButtonPrevious;
    @BindView(R.id.buttonCurrent)
    Button mButtonCurrent;
    @BindView(R.id.buttonSelectDate)
    Button mButtonSelectDate;
    @BindView(R.id.textShowMonth)
    TextView mTextShowMonth;
    @BindView(R.id.chart)
    LineChart mChart;

    /**
     * Created in setupChart; every request goes through it and onDestroyView cancels its pending
     * calls.
     */
    private CloudApi apiClient;

    /**
     * One named array of values from the response; its label is also its key in seriesMap.
     */
    private class TempSeries {
        String label;
        JSONArray values;
    }

    /**
     * Holds the three fixed-label series from the latest result. Only the response to the most
     * recent request is rendered.
     */
    private HashMap<String, TempSeries> seriesMap = new HashMap<>();

    /**
     * Incremented once per request; a response is drawn only if its captured number still equals
     * this, so a slower earlier reply can't overwrite a newer one.
     */
    private int mRequestSeq;

    public static FragmentThermostatShowTempMonth newInstance(Bundle args) {
        FragmentThermostatShowTempMonth fragment = new FragmentThermostatShowTempMonth();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thermostat_data_show_month, container, false);
        // Binding must come before setupChart and refreshMonthData, which both use the bound
        // views.
        ButterKnife.bind(this, view);

        // 初始化 chart (LineChart) 基础数据
        setupChart();

        // Loads this month only if the fragment is already visible; otherwise setUserVisibleHint
        // triggers the load later.
        refreshMonthData();
        return view;
    }

    @Override
    public void onDestroyView() {
        apiClient.cancelAll();
        // Nulling mChart also makes setUserVisibleHint skip refreshes until a new view is created.
        mChart = null;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView or after onDestroyView; the null check skips the
        // refresh then, because refreshMonthData touches bound buttons.
        if (isVisibleToUser && mChart != null) {
            refreshMonthData();
        }
    }

    /**
     * 切换到月数据时，刷新月数据
     */
    private void refreshMonthData() {
        // The data load is skipped while hidden, but the buttons are still reset so "this month"
        // shows as selected.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            loadMonthData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1); //month + 1,因为月份是从0开始算的
        }

        // resetButtonStates also puts the current month back on the select-date button.
        resetButtonStates();
        mButtonCurrent.setSelected(true);
    }


    /**
     * 设置 chart
     */
    private void setupChart() {

        apiClient = new CloudApi();

        //是否可以缩放 x轴和y轴,默认是true
        mChart.setHardwareAccelerationEnabled(true);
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

    /**
     * 清除按钮的选中状态，月份选择按钮显示当前月份
     */
    private void resetButtonStates() {
        // All three buttons are cleared so callers can then select exactly one.
        mButtonCurrent.setSelected(false);
        mButtonPrevious.setSelected(false);
        mButtonSelectDate.setSelected(false);

        // 月份选择默认为当前时间
        String date = DateUtils.formatDateTime(getContext(), new Date().getTime(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
        // Flags give year and abbreviated month without a day; the text is always the current
        // month until a caller overwrites it.
        mButtonSelectDate.setText(date);
    }

    /**
     * 点击选择年月后弹出选择框
     */
    @OnClick(R.id.buttonSelectDate)
    public void onSelectDateClick() {
        // The select-date button itself is passed so the OK handler can select it and show the
        // picked month.
        showMonthPicker(mButtonSelectDate);
    }

    /**
     * 点击上个月后，刷新数据
     */
    @OnClick(R.id.buttonPrevious)
    public void onPreviousClick() {
        Calendar c = Calendar.getInstance();

        resetButtonStates();
        mButtonPrevious.setSelected(true);

        // Month arithmetic rolls the year: in January, MONTH goes from 0 to 11 and the year drops
        // by one, so month 12 of last year is requested.
        c.add(Calendar.MONTH, -1);
        loadMonthData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /**
     * 点击本月后，刷新数据
     */
    @OnClick(R.id.buttonCurrent)
    public void onCurrentClick() {
        Calendar calendar = Calendar.getInstance();

        resetButtonStates();
        mButtonCurrent.setSelected(true);

        loadMonthData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * 弹出月份选择框，点击确定后向服务器加载对应月数据
     *
     * @param date 选择按钮
     */
    private void showMonthPicker(final Button date) {

        // 布局
        View view = View.inflate(getContext(), R.layout.view_app_month_picker, null);
        final DatePicker picker = view.findViewById(R.id.datePicker);

        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // Picker range runs from ten years ago to now, so future months can't be chosen.
        c2.add(Calendar.YEAR, -10);

        // 设置日历最大值、最小值
        picker.setMaxDate(c.getTimeInMillis());
        picker.setMinDate(c2.getTimeInMillis());

        // 隐藏日的选择，只选年月
        try {
            // Looks up the platform's internal "day" spinner id to hide it; if that lookup or the
            // call fails, the exception is printed and the day stays visible.
            picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Keeps the spinners' text fields from taking focus, so values are changed by scrolling
        // rather than typing.
        picker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        dialog.setTitle(getString(R.string.button_select_month));
        dialog.setView(view);
        // 点击确定后刷新数据
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only year and month matter; the day is needed just to build a full date for
                // formatting.
                Calendar calendar = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());

                // 使用系统运行时的Locale对象来格式化日期
                String localDate = DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);

                // Must run before setText below, since it resets this button's text to the current
                // month.
                resetButtonStates();

                date.setSelected(true);
                date.setText(localDate);

                // Picker months start at 0, so +1 gives the 1-based month the request expects.
                loadMonthData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            }
        });
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }


    /**
     * 加载月数据的整体过程
     *
     * @param year  年
     * @param month 月
     */
    private void loadMonthData(int year, int month) {
        requestMonthData(year, month);
    }

    /**
     * 向服务器端请求数据
     *
     * @param year  年
     * @param month 月
     */
    private void requestMonthData(int year, int month) {

        // Without a source in the arguments nothing is requested, and mRequestSeq isn't advanced.
        if (ChartStats.hasSource(getArguments())) {

            String[] tags = new String[]{"T"};
            // Captured before the request so the callback can tell whether a newer request has
            // started since.
            final int seq = ++mRequestSeq;
            //请求数据
            ChartStats.request(apiClient, getArguments(), year, month, null, null, tags, new DeviceListener() {
                @Override
                public void onConnected() {
                    //empty
                }

                @Override
                public void onResult(JSONObject jsData) {
                    // Example: tapping last month (seq 3) then this month (seq 4); if the seq 3
                    // reply arrives last it is dropped here. onFailed has no such check, so a
                    // superseded failure still shows a toast.
                    if (seq != mRequestSeq) {
                        return;
                    }
                    // Expected shape: "x" holds axis labels, "y" an array whose first object
                    // carries value, value_max and value_min.
                    JSONArray xLable = jsData.optJSONArray("x");
                    JSONArray yArray = jsData.optJSONArray("y");
                    // A missing "y" or a non-object first element becomes an empty object, so all
                    // three arrays are null and renderChart shows a server error toast.
                    JSONObject firstY = yArray == null ? null : yArray.optJSONObject(0);
                    if (firstY == null) {
                        firstY = new JSONObject();
                    }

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

                    // Runs after all three puts, which the lookups in renderChart need.
                    renderChart(xLable);
                }

                @Override
                public void onFailed(ApiException error) {
                    // The chart keeps whatever it showed; only the error message is toasted.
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
        // Each lookup needs an entry, which onResult always supplies before calling here.
        JSONArray maxTempArray = seriesMap.get("最高温度").values;
        JSONArray minTempArray = seriesMap.get("最低温度").values;

        // Zoom and drag are reset even if the checks below reject the data.
        mChart.fitScreen();

        //云平台X轴数据和y轴数据
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yAvgVals = new ArrayList<>();
        ArrayList<Entry> yMaxVals = new ArrayList<>();
        ArrayList<Entry> yMinVals = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        //如果数据为空（例如无法连接到云平台），则不生成图片（不抛出异常，以免程序奔溃）
        if (xLabels == null || avgTempArray == null || maxTempArray == null || minTempArray == null) {
            // Missing arrays end here with a server error toast; the old chart stays.
            ToastUtil.show(getActivity(), ErrorCode.http_server_error.getMessage());
            return;
        }

        //x轴与各温度数组的长度须一致
        if (xLabels.length() != avgTempArray.length() || xLabels.length() != maxTempArray.length() ||
                xLabels.length() != minTempArray.length()) {
            // For example 30 labels with 29 min values gives an invalid parameters toast and no
            // redraw.
            ToastUtil.show(getActivity(), ErrorCode.ubus_invalid_parameters.getMessage());
            return;
        }

        //设置X轴的值
        for (int i = 0; i < xLabels.length(); i++) {
            xVals.add(getString(R.string.text_transform_string_null, xLabels.optString(i)));
        }
        //设置y轴的值
        for (int i = 0; i < avgTempArray.length(); i++) {

            // Missing or non-numeric values become 0 and are plotted as real zeros.
            double value = avgTempArray.optDouble(i, 0);
            // Index i is the x position, matching xVals[i].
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
            // Legend text comes from ChartStats.labels, a resource id array read at 0, 1 and 2;
            // the map keys are never shown.
            LineDataSet lineDataSet = new LineDataSet(yAvgVals, getString(ChartStats.labels(getArguments())[0]));
            lineDataSet.setColor(Color.parseColor("#11AF2B"));
            lineDataSet.setCircleColor(Color.parseColor("#11AF2B"));
            lineDataSet.setDrawCircleHole(false);
            // Smoothed curve, solid points, no value labels; each series has its own color for
            // line and points.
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

        // Replaces all old series; notifyDataSetChanged then recomputes the axes.
        mChart.setData(lineData);

        //显示
        mChart.notifyDataSetChanged();

        // Zooming stops once 6 x values fill the screen; the hour view allows 5.
        mChart.setVisibleXRangeMinimum(6);
        // Draws left to right over 1500 ms with an ease-out cubic curve.
        mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
    }
}
