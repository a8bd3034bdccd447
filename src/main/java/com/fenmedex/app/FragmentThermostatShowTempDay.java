/*
 * Shows one day of temperature data as a line chart with average, highest and lowest curves.
 * Creating the view sets up the chart and, if the fragment is visible to the user, requests
 * today's data. The yesterday, today and date-picker buttons each reset the button states, mark
 * themselves selected and request their day. A request goes through ChartStats with the fragment's
 * arguments. Its result is stored in seriesByName as three named series, which showChart reads
 * back, checks against the time labels and draws. Pending requests are cancelled when the view is
 * destroyed.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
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
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.widget.ChartMarkerView;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 温度统计 - 查询某日数据
 */
@SuppressLint("DefaultLocale")
public class FragmentThermostatShowTempDay extends BaseFragment {

    /**
     * Filled in by the view binding during onCreateView; the binding's unbind sets them back to
     * null.
     */
    @BindView(R.id.buttonSelectDate) Button mButtonSelectDate;
    @BindView(R.id.buttonYesterday) Button mButtonYesterday;
    @BindView(R.id.buttonToday) Button mButtonToday;

    @BindView(R.id.chart) LineChart mChart;
    @BindView(R.id.textShowDay) TextView mTextShowDay;

    /**
     * Holds the latest response's three series under fixed labels; onResult writes all three
     * before calling showChart, which looks them up by the same labels, so the keys in both places
     * must match exactly.
     */
    private HashMap<String, TempSeries> seriesByName = new HashMap<>();

    /**
     * Created in setupChart and cancelled in onDestroyView; every request this fragment makes goes
     * through it.
     */
    private CloudApi apiClient;

    /**
     * The arguments bundle is what ChartStats reads to decide whether there is a source, to build
     * the request and to choose the legend labels.
     */
    public static FragmentThermostatShowTempDay newInstance(Bundle args) {
        FragmentThermostatShowTempDay instance = new FragmentThermostatShowTempDay();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_thermostat_data_show_day, container, false);
        // Binding has to come first, because setupChart and refreshToday both use the bound chart
        // and buttons.
        ButterKnife.bind(this, root);

        // setupChart also creates apiClient, so it must run before refreshToday can start a
        // request.
        setupChart();
        refreshToday();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before mChart is cleared, because a late onResult goes on to
        // showChart, which uses mChart.
        apiClient.cancelAll();
        mChart = null;

        super.onDestroyView();
    }

    private void refreshToday() {
        // When the fragment is not visible to the user, no request is made here; the buttons are
        // still reset and the today button still marked.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so 1 is added: for a day in March, MONTH is 2 and
            // loadDay receives 3.
            loadDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        resetDateButtons();

        // Must follow resetDateButtons, which clears every button's selected state.
        mButtonToday.setSelected(true);
    }

    private void setupChart() {
        apiClient = new CloudApi();

        mChart.setHardwareAccelerationEnabled(true);

        // Pinch zooms only along the time axis; the vertical scale stays fitted to the data.
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setNoDataText(getString(R.string.label_no_data));
        mChart.setDescription(null);

        mChart.setDrawGridBackground(false);
        // Extra space around the chart content, given as left, top, right and bottom.
        mChart.setExtraOffsets(1, 2, 7, 2);

        mChart.getLegend().setWordWrapEnabled(true);

        // The touch marker and the Y axis labels format values with the same string resource, so
        // both show numbers the same way.
        mChart.setMarkerView(new ChartMarkerView(getContext()) {
            @Override
            public String getMarkerText(float value, Entry e, Highlight highlight) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });

        XAxis xAxis = mChart.getXAxis();

        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10, 10, 0);
        xAxis.setAvoidFirstLastClipping(true);

        mChart.getAxisRight().setEnabled(false);

        YAxis yAxis = mChart.getAxisLeft();

        yAxis.enableGridDashedLine(10, 10, 0);
        yAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });
    }

    private void resetDateButtons() {
        mButtonToday.setSelected(false);
        mButtonYesterday.setSelected(false);
        mButtonSelectDate.setSelected(false);
        // Each reset makes the select-date button show today's date again; the picker callbacks
        // then overwrite it with the chosen date.
        mButtonSelectDate.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
    }

    @OnClick
    public void onSelectDateClick() {
        // Below Lollipop, the library calendar picker is used and limited to the past year; from
        // Lollipop on, the platform picker is used and limited to the past ten years. Both end at
        // today.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showRangePicker(mButtonSelectDate);
        } else {
            showDatePicker(mButtonSelectDate);
        }
    }

    private void showDatePicker(final Button button) {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener onChangeDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
                // The picker reports a zero-based month, which GregorianCalendar takes as is;
                // reading it back and adding 1 gives the one-based month loadDay expects.
                Calendar dateCurrent = new GregorianCalendar(year, month, day);
                String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(dateCurrent.getTime());

                // 重置按钮状态
                resetDateButtons();

                // 设置自己
                button.setSelected(true);
                // This replaces the text resetDateButtons just wrote, which is why the reset has
                // to come first; in the other order the chosen date would be lost.
                button.setText(dateText);

                // 加载数据
                loadDay(dateCurrent.get(Calendar.YEAR), dateCurrent.get(Calendar.MONTH) + 1, dateCurrent.get(Calendar.DAY_OF_MONTH));
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                R.style.APPTheme_AlertDialog,
                onChangeDate,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable day is ten years back, and the maximum is the current moment, so
        // future days cannot be picked.
        startDate.add(Calendar.YEAR, -10);

        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMaxDate(endDate.getTimeInMillis());
        datePicker.setMinDate(startDate.getTimeInMillis());

        dialog.show();
    }

    private void showRangePicker(final Button button) {
        Calendar calendar = Calendar.getInstance();

        CalendarDatePickerDialogFragment.OnDateSetListener onChangeDate = new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment betterDatePickerDialog, int year, int month, int day) {
                Calendar dateCurrent = new GregorianCalendar(year, month, day);
                String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(dateCurrent.getTime());

                // 重置按钮状态
                resetDateButtons();

                // 设置自己
                button.setSelected(true);
                button.setText(dateText);

                // 加载数据
                loadDay(dateCurrent.get(Calendar.YEAR), dateCurrent.get(Calendar.MONTH) + 1, dateCurrent.get(Calendar.DAY_OF_MONTH));
            }
        };

        // Opens with today preselected, with the month passed zero-based just as Calendar gives
        // it.
        CalendarDatePickerDialogFragment dialog = new CalendarDatePickerDialogFragment().setOnDateSetListener(onChangeDate).setPreselectedDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // This picker allows only the last year, unlike the ten years allowed in showDatePicker.
        startDate.add(Calendar.YEAR, -1);

        dialog.setDateRange(new MonthAdapter.CalendarDay(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)), new MonthAdapter.CalendarDay(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH)));
        dialog.setThemeCustom(R.style.BetterPicker);
        dialog.show(getFragmentManager(), "");
    }

    @OnClick
    public void onYesterdayClick() {
        Calendar calendar = Calendar.getInstance();

        // 重置按钮状态
        resetDateButtons();

        // 设置自己
        mButtonYesterday.setSelected(true);

        // 加载数据
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.add rolls across month and year borders: on 1 January it gives 31 December of
        // the year before.
        loadDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick
    public void onTodayClick() {
        Calendar calendar = Calendar.getInstance();

        // 重置按钮状态
        resetDateButtons();

        // 设置自己
        mButtonToday.setSelected(true);

        // 加载数据
        loadDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Every day load from the buttons and pickers passes through here with a one-based month.
     */
    private void loadDay(int year, int month, int day) {
        requestDayData(year, month, day);
    }

    private void requestDayData(int year, int month, int day) {
        // When ChartStats finds no source in the arguments, nothing is requested and the chart
        // keeps what it showed before.
        if (ChartStats.hasSource(getArguments())) {
            String[] category = new String[] { "T" };

            ChartStats.request(apiClient, getArguments(), year, month, day, null, category, new DeviceListener() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {

                }

                @Override
                public void onResult(JSONObject data) {
                    JSONArray labels = data.optJSONArray("x");
                    JSONArray yArray = data.optJSONArray("y");
                    // Only the first object in "y" is read. If "y" is missing or its first item is
                    // not an object, an empty object is used, so all three value arrays come out
                    // null and showChart reports a server error.
                    JSONObject v = yArray != null && yArray.optJSONObject(0) != null ? yArray.optJSONObject(0) : new JSONObject();

                    TempSeries avgSeries = new TempSeries();
                    avgSeries.label = "平均温度";
                    // optJSONArray gives null when the key is absent or not an array; that null is
                    // stored as is and checked in showChart.
                    avgSeries.values = v.optJSONArray("value");
                    seriesByName.put(avgSeries.label, avgSeries);

                    TempSeries maxSeries = new TempSeries();
                    maxSeries.label = "最高温度";
                    maxSeries.values = v.optJSONArray("value_max");
                    seriesByName.put(maxSeries.label, maxSeries);

                    TempSeries minSeries = new TempSeries();
                    minSeries.label = "最低温度";
                    minSeries.values = v.optJSONArray("value_min");
                    seriesByName.put(minSeries.label, minSeries);

                    // 展示图表
                    showChart(labels);
                }

                @Override
                public void onFailed(ApiException cause) {
                    // A failure only shows the exception's message, and the chart is left as it
                    // was.
                    ToastUtil.show(getActivity(), cause.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * 展示温度数据图表的数据
     *
     * @param jaTime 时间
     */
    private void showChart(JSONArray jaTime) {
        // These lookups find entries, because onResult stores all three labels before calling
        // showChart; only their values can be null.
        JSONArray jaTemp = seriesByName.get("平均温度").values;
        JSONArray jaMaxTemp = seriesByName.get("最高温度").values;
        JSONArray jaMinTemp = seriesByName.get("最低温度").values;
        // The zoom is reset before the checks below, so it happens even when the new data is then
        // refused.
        mChart.fitScreen();

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        //判断时间，温度数据如果不存在或者长度不一致时不进行展示
        if (jaTime == null || jaTemp == null || jaMaxTemp == null || jaMinTemp == null) {
            // Any missing array counts as a server error: nothing is drawn and the earlier chart
            // data stays.
            ToastUtil.show(getActivity(), ErrorCode.http_server_error.getMessage());
            return;
        } else if ((jaTime.length() != jaTemp.length())
                || (jaTime.length() != jaMaxTemp.length())
                || (jaTime.length() != jaMinTemp.length())) {
            // Each series needs one value per time label; with 24 labels and 23 highest values,
            // the data is refused and this message is shown.
            ToastUtil.show(getActivity(), ErrorCode.ubus_invalid_parameters.getMessage());
            return;
        }

        //取出时间写入图标X轴
        for (int i = 0; i < jaTime.length(); i++) {
            // Each time label is passed through a string resource before it becomes an X axis
            // label.
            xVals.add(getString(R.string.text_transform_string_null, jaTime.optString(i)));
        }

        //遍历温度数据
        ArrayList<Entry> yValsMin = new ArrayList<>();
        ArrayList<Entry> yValsMax = new ArrayList<>();
        ArrayList<Entry> yValsAvg = new ArrayList<>();

        for (int avgTemps = 0; avgTemps < jaTemp.length(); avgTemps++) {
            // A null or non-numeric value is plotted as 0 instead of being skipped, which keeps
            // every series index lined up with its time label.
            double avgTemp = jaTemp.optDouble(avgTemps, 0) ;

            // Entry takes the value first and the X index second, so point i sits under label i.
            yValsAvg.add(new Entry((float) avgTemp, avgTemps));
        }

        for (int maxTemps = 0; maxTemps < jaMaxTemp.length(); maxTemps++) {
            double maxTemp = jaMaxTemp.optDouble(maxTemps, 0);

            yValsMax.add(new Entry((float) maxTemp, maxTemps));
        }

        for (int minTemps = 0; minTemps < jaMinTemp.length(); minTemps++) {
            double minTemp = jaMinTemp.optDouble(minTemps, 0);

            yValsMin.add(new Entry((float) minTemp, minTemps));
        }

        // Legend names come from ChartStats.labels by position: entry 0 for the average set, 1 for
        // the highest and 2 for the lowest.
        LineDataSet dataSetAvg = new LineDataSet(yValsAvg, getString(ChartStats.labels(getArguments())[0]));

        dataSetAvg.setColor(Color.parseColor("#11AF2B"));
        dataSetAvg.setCircleColor(Color.parseColor("#11AF2B"));

        dataSetAvg.setDrawCircleHole(false);
        dataSetAvg.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSetAvg.setDrawValues(false);

        dataSets.add(dataSetAvg);

        LineDataSet dataSetMax = new LineDataSet(yValsMax, getString(ChartStats.labels(getArguments())[1]));

        dataSetMax.setColor(Color.parseColor("#EB6D00"));
        dataSetMax.setCircleColor(Color.parseColor("#EB6D00"));

        dataSetMax.setDrawCircleHole(false);
        dataSetMax.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSetMax.setDrawValues(false);

        dataSets.add(dataSetMax);

        LineDataSet dataSetMin = new LineDataSet(yValsMin, getString(ChartStats.labels(getArguments())[2]));

        dataSetMin.setColor(Color.parseColor("#00A5F0"));
        dataSetMin.setCircleColor(Color.parseColor("#00A5F0"));

        dataSetMin.setDrawCircleHole(false);
        dataSetMin.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSetMin.setDrawValues(false);

        dataSets.add(dataSetMin);

        // All three sets share this single list of X labels, which is why their lengths were
        // checked against it.
        LineData data = new LineData(xVals, dataSets);

        data.setValueTextSize(10);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });

        YAxis yAxis = mChart.getAxisLeft();

        // The top and the bottom of the axis are worked out from the new data each time.
        yAxis.resetAxisMaxValue();
        yAxis.resetAxisMinValue();

        mChart.setData(data);
        // The chart recomputes its ranges from the new data before the visible range and animation
        // are applied.
        mChart.notifyDataSetChanged();

        // The user cannot zoom in so far that fewer than six time points are on screen.
        mChart.setVisibleXRangeMinimum(6);
        // The curves are drawn in from left to right over 1500 milliseconds.
        mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
    }

    /**
     * One named series from a response: its fixed label, which is also its key in seriesByName,
     * and the raw JSON array of values, which may be null.
     */
    private class TempSeries {
        String label;
        JSONArray values;
    }
}
