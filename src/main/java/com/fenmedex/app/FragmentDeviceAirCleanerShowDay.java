/*
 * Shows one device's readings for a single day as a line chart, with Today, Yesterday and a
 * date-picker button choosing the day. Fragment arguments carry a "device" parcel and a "key" data
 * type. Every date choice goes through loadData to CloudApi.getDeviceOtherStats, and showChart
 * draws the JSON result. The x values are hours and the y values come from the first series in the
 * response. The selected button is marked by deselecting all three buttons and then selecting one.
 */
package com.fenmedex.app;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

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
import com.fenmedex.app.util.ColorPalette;
import com.fenmedex.app.widget.ChartMarkerView;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDeviceAirCleanerShowDay extends BaseFragment {
    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.buttonToday)
    Button mButtonToday;

    @BindView(R.id.buttonYesterday)
    Button mButtonYesterday;

    @BindView(R.id.buttonSelectDate)
    Button mButtonSelectDate;


    private CloudApi dataService;
    /**
     * Copied from the "key" argument; getUnitLabel maps it to the legend label.
     */
    private String dataType;

    public static FragmentDeviceAirCleanerShowDay newInstance(Bundle args) {
        FragmentDeviceAirCleanerShowDay fragment = new FragmentDeviceAirCleanerShowDay();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_day, container, false);
        ButterKnife.bind(this, view);
        initChart();
        // When the fragment is not visible at creation no request is made, though Today is still
        // marked selected.
        loadToday();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the chart reference is released.
        dataService.cancelAll();
        mChart = null;
        super.onDestroyView();
    }

    private void initChart() {
        dataService = new CloudApi();
        // getArguments must be non-null, which newInstance ensures.
        dataType = getArguments().getString("key");

        mChart.setHardwareAccelerationEnabled(true);
        mChart.setScaleXEnabled(true);
        // Only horizontal zoom and drag are allowed, so hours can be inspected while the y scale
        // stays fixed.
        mChart.setScaleYEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setNoDataText(getString(R.string.label_no_data));
        mChart.setDescription(null);
        mChart.setDrawGridBackground(false);
        // Extra left, top, right and bottom padding around the chart, giving more room on the
        // right.
        mChart.setExtraOffsets(1, 2, 7, 2);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setMarkerView(new ChartMarkerView(getContext()) {
            @Override
            public String getMarkerText(float value, Entry e, Highlight h) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10, 10, 0);
        // Keeps the first and last hour labels inside the chart edges.
        xAxis.setAvoidFirstLastClipping(true);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.enableGridDashedLine(10, 10, 0);
        yAxisLeft.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return getString(R.string.text_transform_float_two_null, value);
            }
        });
    }

    private void loadToday() {
        if (getUserVisibleHint()) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Calendar months are 0-based, but loadData takes 1 to 12; for example March reads 2
            // and is sent as 3.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            loadData(year, month, day);
        }

        resetDateButtons();
        mButtonToday.setSelected(true);
    }

    private void resetDateButtons() {
        mButtonToday.setSelected(false);
        mButtonYesterday.setSelected(false);
        mButtonSelectDate.setSelected(false);

        // Also resets the select-date button's text to today's date in medium format, so a
        // previously picked date disappears whenever another choice is made.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        mButtonSelectDate.setText(dateFormat.format(new Date()));
    }

    private void showDatePicker(final Button button) {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.APPTheme_AlertDialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Picker months are 0-based, like GregorianCalendar's, and the +1 is
                        // applied only when calling loadData.
                        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        final java.text.DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                        String selectedDate = dateFormat.format(cal.getTime());

                        resetDateButtons();
                        button.setSelected(true);
                        button.setText(selectedDate);

                        loadData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        // The platform picker allows dates from ten years ago up to now.
        Calendar maxDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -10);

        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMaxDate(maxDate.getTimeInMillis());
        datePicker.setMinDate(minDate.getTimeInMillis());
        dialog.show();
    }

    private void showBetterDatePicker(final Button button) {
        Calendar cal = Calendar.getInstance();
        CalendarDatePickerDialogFragment betterDate = new CalendarDatePickerDialogFragment().setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                String selectedDate = dateFormat.format(cal.getTime());

                resetDateButtons();
                button.setSelected(true);
                button.setText(selectedDate);

                loadData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            }
        }).setPreselectedDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        Calendar maxDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // This picker allows only one year back, narrower than the platform picker.
        minDate.add(Calendar.YEAR, -1);
        betterDate.setDateRange(new MonthAdapter.CalendarDay(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH)),
                new MonthAdapter.CalendarDay(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH)));
        betterDate.setThemeCustom(R.style.BetterPicker);
        betterDate.show(getFragmentManager(), "");
    }

    private void loadData(int year, int month, int day) {
        requestData(year, month, day);
    }

    private void requestData(int year, int month, int day) {
        DeviceParcel dev = getArguments().getParcelable("device");
        // The single data key is wrapped in a one-element array for the request.
        String[] key = new String[]{getArguments().getString("key")};

        // Without a "device" argument, no request is made and the chart is left unchanged.
        if (dev != null) {
            dataService.getDeviceOtherStats(dev.sn, year, month, day, null, key, new DeviceListener() {
                @Override
                public void onConnected() {}

                @Override
                public void onDisconnected() {}

                @Override
                public void onResult(JSONObject rspDay) {
                    showChart(rspDay);
                }

                @Override
                public void onFailed(ApiException error) {
                    ToastUtil.show(getActivity(), error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Expects a response shaped like {"x":[hours],"y":[{"value":[numbers]}]}; only the first
     * element of "y" is drawn.
     */
    private void showChart(JSONObject rspDay) {
        mChart.fitScreen();
        com.orhanobut.logger.Logger.e("rspDay:" + rspDay);

        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        JSONArray yArray = rspDay.optJSONArray("y");
        // Each step tolerates a missing part, and any gap ends in the server-error toast below.
        JSONObject yFirst = yArray == null ? null : yArray.optJSONObject(0);
        JSONArray yData = yFirst == null ? null : yFirst.optJSONArray("value");
        JSONArray xData = rspDay.optJSONArray("x");

        if (!(xData != null && yData != null)) {
            ToastUtil.show(getActivity(), ErrorCode.app_http_server_error.getMessage());
            return;
        }

        // Mismatched axis lengths are ignored without a message
        if (!(xData.length() == yData.length())) {
            return;
        }

        for (int i = 0; i < xData.length(); i++) {
            xValues.add(formatHour(xData.optInt(i)));
        }

        ArrayList<Entry> yValues = new ArrayList<>();
        double sumValue = 0;

        for (int i = 0; i < yData.length(); i++) {

            // A non-numeric y value is plotted as 0, the optDouble default.
            double value = yData.optDouble(i, 0);
            // The second argument is the x index, so yData[i] is paired with label xValues[i].
            Entry entry = new Entry((float) value, i);
            yValues.add(entry);

            sumValue += value;
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, getUnitLabel());
        lineDataSet.setColor(ColorPalette.getColor(0));
        lineDataSet.setCircleColor(lineDataSet.getColor());
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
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

        YAxis yAxis = mChart.getAxisLeft();
        // The top of the left axis is recomputed from the new data while the bottom stays pinned
        // at 0.
        yAxis.resetAxisMaxValue();
        yAxis.setAxisMinValue(0);

        mChart.setData(lineData);
        mChart.notifyDataSetChanged();
        // Applied after setData so that zooming can never show fewer than six hours at once.
        mChart.setVisibleXRangeMinimum(6);

        mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
    }

    private String getUnitLabel() {
        String value;
        // dataType must be non-null for the string switch; an unknown key gives an empty legend
        // label.
        switch (dataType) {
            case "T":
                value = "温度（℃）";
                break;
            case "H":
                value = "湿度（%RH）";
                break;
            case "PM25":
                value = "PM2.5（ug/m³）";
                break;
            case "CH2O":
                value = "甲醛（mg/m³）";
                break;
            case "ECO2":
                value = "二氧化碳（ppm）";
                break;
            case "TVOC":
                value = "TVOC（ppb）";
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    /**
     * Any 0 to 23 value round-trips unchanged; the lenient Calendar rolls 24 to hour 0 of the next
     * day, so it shows as 0.
     */
    private String formatHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return getString(R.string.text_transform_int_null, calendar.get(Calendar.HOUR_OF_DAY));
    }

    @OnClick
    public void onSelectDateClick() {
        // Below API 21 the betterpickers dialog is used, otherwise the platform DatePickerDialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showBetterDatePicker(mButtonSelectDate);
        } else {
            showDatePicker(mButtonSelectDate);
        }
    }

    @OnClick
    public void onYesterdayClick() {
        Calendar cal = Calendar.getInstance();

        resetDateButtons();
        mButtonYesterday.setSelected(true);

        // Subtracting a day rolls the month and year as needed; for example 1 March becomes the
        // last day of February.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        loadData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick
    public void onTodayClick() {
        Calendar cal = Calendar.getInstance();

        resetDateButtons();
        mButtonToday.setSelected(true);

        loadData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }


}
