/*
 * Shows one year of temperature figures as three line series (average, highest, lowest) on a
 * chart, with buttons for the current year, the previous year or a year picked from a dialog.
 * onCreateView binds the views, configures the chart and loads the current year. Each button
 * clears the selection state, marks itself and calls loadYear, which asks ChartStats for field "T"
 * of that year. The result callback stores three series in seriesMap, and showChartData checks
 * them and builds the chart data. apiClient is created during chart setup, and its requests are
 * cancelled in onDestroyView.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.widget.ChartMarkerView;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentThermostatShowTempYear extends BaseFragment {

  @BindView(R.id.buttonSelectDate)
  Button mButtonSelectDate;

  @BindView(R.id.buttonPrevious)
  Button mButtonPrevious;

  @BindView(R.id.buttonCurrent)
  Button mButtonCurrent;

  @BindView(R.id.chart)
  LineChart mChart;

  @BindView(R.id.textShowYear)
  TextView mTextShowYear;

  /**
   * Holds the last response's three series under the literal label keys written in onResult;
   * showChartData reads them back by the same keys, so the two sets of strings must match exactly.
   * Each response overwrites all three entries.
   */
  private HashMap<String, DataSeries> seriesMap = new HashMap<>();

  /**
   * The arguments Bundle is what ChartStats.hasSource, request and labels later read through
   * getArguments().
   */
  public static FragmentThermostatShowTempYear newInstance(Bundle args) {
    FragmentThermostatShowTempYear instance = new FragmentThermostatShowTempYear();
    instance.setArguments(args);
    return instance;
  }

  /**
   * Created in setupChart, so setupChart must run before any request is made and before
   * onDestroyView uses it.
   */
  private CloudApi apiClient;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_thermostat_data_show_year, container, false);
    // Binding has to come first, because setupChart and loadCurrentYear use mChart and the
    // buttons.
    ButterKnife.bind(this, view);

    // setupChart creates apiClient, so it must precede loadCurrentYear, whose request depends on
    // it.
    setupChart();
    loadCurrentYear();

    return view;
  }

  @Override
  public void onDestroyView() {
    // Outstanding requests are cancelled before the chart reference is dropped.
    apiClient.cancelAll();
    mChart = null;
    super.onDestroyView();
  }

  private void loadCurrentYear() {

    // Data is fetched only while the fragment is visible to the user; the button state below is
    // reset and Current is marked either way.
    if (getUserVisibleHint()) {
      Calendar calendar = Calendar.getInstance();
      loadYear(calendar.get(Calendar.YEAR));
    }

    // resetSelection clears all three buttons, so Current must be selected after it.
    resetSelection();
    mButtonCurrent.setSelected(true);
  }

  private void setupChart() {

    apiClient = new CloudApi();

    mChart.setHardwareAccelerationEnabled(true);
    mChart.setScaleXEnabled(true);
    // Zoom works on the x axis only; the y range is left to the data.
    mChart.setScaleYEnabled(false);
    mChart.setDragEnabled(true);
    mChart.setDoubleTapToZoomEnabled(false);

    mChart.setNoDataText(getString(R.string.label_no_data));
    mChart.setDescription(null);
    mChart.setDrawGridBackground(false);

    // Extra padding in dp, given as left, top, right, bottom; the chart converts it to pixels.
    mChart.setExtraOffsets(1, 2, 7, 2);
    mChart.getLegend().setWordWrapEnabled(true);

    // markView
    mChart.setMarkerView(new ChartMarkerView(getContext()) {
      @Override
      public String getMarkerText(float value, Entry entry, Highlight highlight) {
        return getString(R.string.text_transform_float_two_null, value);
      }
    });

    XAxis xAxis = mChart.getXAxis();
    xAxis.setDrawAxisLine(false);
    xAxis.enableGridDashedLine(10, 10, 0);
    xAxis.setAvoidFirstLastClipping(true);

    // Only the left axis is drawn, so its formatter is the only one set.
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

  private void resetSelection() {

    mButtonCurrent.setSelected(false);
    mButtonPrevious.setSelected(false);
    mButtonSelectDate.setSelected(false);

    // The picker button's text goes back to the current four-digit year on every reset, whichever
    // year is shown.
    String text = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
    mButtonSelectDate.setText(text);
  }

  /**
   * Reuses the month picker layout, limits it to the range from ten years ago up to today, and
   * tries to hide its day and month fields so that only the year can be chosen.
   */
  private void showYearPicker(final Button button) {
    @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.view_app_month_picker, null);
    DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);

    final Calendar currentDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    startDate.add(Calendar.YEAR, -10);
    datePicker.setMaxDate(currentDate.getTimeInMillis());
    datePicker.setMinDate(startDate.getTimeInMillis());

    int resId;
    try {
      // If either system id cannot be resolved or found in the picker, the exception is caught and
      // printed, and the dialog still opens with those fields visible; a failure on day leaves
      // month unhidden too.
      resId = Resources.getSystem().getIdentifier("day", "id", "android");
      datePicker.findViewById(resId).setVisibility(View.GONE);
      resId = Resources.getSystem().getIdentifier("month", "id", "android");
      datePicker.findViewById(resId).setVisibility(View.GONE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Stops the picker's child fields from taking focus.
    datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

    final DatePicker finalDatePicker = datePicker;

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(getString(R.string.button_select_year));
    builder.setView(view);
    // Only the year of the picked date is used, for the button text and for the request.
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // make calendar object
        Calendar calendar = new GregorianCalendar(finalDatePicker.getYear(), finalDatePicker.getMonth(), finalDatePicker.getDayOfMonth());
        // update view
        String text = new SimpleDateFormat("yyyy", Locale.getDefault()).format(calendar.getTime());
        // resetSelection rewrites this button's text to the current year, so the picked year must
        // be set after it.
        resetSelection();
        button.setSelected(true);
        button.setText(text);
        // load data
        loadYear(calendar.get(Calendar.YEAR));
      }
    });
    // Cancel just closes the dialog and leaves the current selection and data as they were.
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.show();
  }

  private void loadYear(int year) {
    requestYearData(year);
  }

  private void requestYearData(int year) {


    // 发送请求
    if (ChartStats.hasSource(getArguments())) {
      final String[] fields = {"T"};

      // The year and field list are passed through, with the three nulls given as they stand;
      // connection callbacks are ignored.
      ChartStats.request(apiClient, getArguments(), year, null, null, null, fields, new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(JSONObject result) {
          // The expected shape is an "x" array of labels and a "y" array whose first object holds
          // "value", "value_max" and "value_min" arrays. A missing "y" gives an empty object,
          // whose arrays come out null and are then reported by showChartData as a server error.
          JSONArray x = result.optJSONArray("x");
          JSONArray y = result.optJSONArray("y");
          JSONObject data = y != null && y.optJSONObject(0) != null ? y.optJSONObject(0) : new JSONObject();

          DataSeries averageDataSeries = new DataSeries();
          averageDataSeries.label = "平均温度";
          averageDataSeries.values = data.optJSONArray("value");
          // All three series are always stored before showChartData runs, so its map lookups find
          // entries.
          seriesMap.put(averageDataSeries.label, averageDataSeries);
          DataSeries maxDataSeries = new DataSeries();
          maxDataSeries.label = "最高温度";
          maxDataSeries.values = data.optJSONArray("value_max");
          seriesMap.put(maxDataSeries.label, maxDataSeries);
          DataSeries minDataSeries = new DataSeries();
          minDataSeries.label = "最低温度";
          minDataSeries.values = data.optJSONArray("value_min");
          seriesMap.put(minDataSeries.label, minDataSeries);

          showChartData(x);
        }

        @Override
        public void onFailed(ApiException error) {
          // A failed request only shows a toast; the chart keeps its previous data.
          ToastUtil.show(getActivity(), error.getLocalizedMessage());
        }
      });
    }
  }

  /**
   * Pairs a label key with the raw JSON values of one series.
   */
  private class DataSeries {
    String label;
    JSONArray values;
  }

  private void showChartData(JSONArray x) {
    JSONArray averageSeries = seriesMap.get("平均温度").values;
    JSONArray maxSeries = seriesMap.get("最高温度").values;
    JSONArray minSeries = seriesMap.get("最低温度").values;

    // Zoom is reset before either check, so even a rejected response leaves the chart at full
    // view.
    mChart.fitScreen();

    // Check params
    if (x == null || averageSeries == null || maxSeries == null || minSeries == null) {
      // Any missing array rejects the whole response.
      ToastUtil.show(getActivity(), ErrorCode.http_server_error.getMessage());
      return;
    }

    // Check length
    if (!(x.length() == averageSeries.length() && x.length() == maxSeries.length() && x.length() == minSeries.length())) {
      // 出现这种错误是参数不一致
      ToastUtil.show(getActivity(), ErrorCode.ubus_invalid_parameters.getMessage());
      // Reached when any series differs in length from the labels, for example 12 labels with 11
      // averages, because entries are indexed against the labels one to one.
      return;
    }

    ArrayList<String> xVals = new ArrayList<>();
    ArrayList<ILineDataSet> dataSets = new ArrayList<>();

    // Each label is run through a string resource template before it is shown on the x axis.
    for (int i = 0; i < x.length(); i++) {
      String v = x.optString(i);
      v = getString(R.string.text_transform_string_null, v);
      xVals.add(v);
    }

    ArrayList<Entry> averageYVals = new ArrayList<>();
    ArrayList<Entry> maxYVals = new ArrayList<>();
    ArrayList<Entry> minYVals = new ArrayList<>();

    // Entry i is placed at x index i, matching xVals[i]; a null or non-numeric value becomes 0, so
    // [21.5, null] plots 21.5 at index 0 and 0 at index 1.
    for (int i = 0; i < averageSeries.length(); i++) {
      double v = averageSeries.optDouble(i, 0);
      averageYVals.add(new Entry((float) v, i));
    }
    for (int i = 0; i < maxSeries.length(); i++) {
      double v = maxSeries.optDouble(i, 0);
      maxYVals.add(new Entry((float) v, i));
    }
    for (int i = 0; i < minSeries.length(); i++) {
      double v = minSeries.optDouble(i, 0);
      minYVals.add(new Entry((float) v, i));
    }

    // The legend text comes from the label resource ids that ChartStats returns for these
    // arguments, indexes 0, 1 and 2 in average, highest, lowest order.
    LineDataSet averageSet = new LineDataSet(averageYVals, getString(ChartStats.labels(getArguments())[0]));
    averageSet.setColor(Color.parseColor("#11AF2B"));
    averageSet.setCircleColor(Color.parseColor("#11AF2B"));
    averageSet.setDrawCircleHole(false);
    averageSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    averageSet.setDrawValues(false);
    dataSets.add(averageSet);

    LineDataSet maxSet = new LineDataSet(maxYVals, getString(ChartStats.labels(getArguments())[1]));
    maxSet.setColor(Color.parseColor("#EB6D00"));
    maxSet.setCircleColor(Color.parseColor("#EB6D00"));
    maxSet.setDrawCircleHole(false);
    maxSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    maxSet.setDrawValues(false);
    dataSets.add(maxSet);

    LineDataSet minSet = new LineDataSet(minYVals, getString(ChartStats.labels(getArguments())[2]));
    minSet.setColor(Color.parseColor("#00A5F0"));
    minSet.setCircleColor(Color.parseColor("#00A5F0"));
    minSet.setDrawCircleHole(false);
    minSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    minSet.setDrawValues(false);
    dataSets.add(minSet);

    // Every set has as many entries as there are labels, which the length check above ensures.
    LineData lineData = new LineData(xVals, dataSets);
    lineData.setValueTextSize(10f);
    lineData.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return getString(R.string.text_transform_float_two_null, value);
      }
    });

    YAxis leftYAxis = mChart.getAxisLeft();
    // The maximum and minimum are cleared so the axis fits each new year.
    leftYAxis.resetAxisMaxValue();
    leftYAxis.resetAxisMinValue();

    // The chart is told the data changed after setData so that the axes are recomputed from the
    // new series.
    mChart.setData(lineData);
    mChart.notifyDataSetChanged();
    // Zooming in stops at six x values in view.
    mChart.setVisibleXRangeMinimum(6);
    // The lines draw in from left to right over 1500 ms.
    mChart.animateX(1500, Easing.EasingOption.EaseOutCubic);
  }

  @OnClick(R.id.buttonSelectDate)
  public void onSelectDateClick() {
    showYearPicker(mButtonSelectDate);
  }

  /**
   * Previous always means one year before today, not before the year now shown, so pressing it
   * twice loads the same year.
   */
  @OnClick(R.id.buttonPrevious)
  public void onPreviousClick() {

    // 计算日历
    Calendar calendar = Calendar.getInstance();

    // 刷新数据
    resetSelection();
    mButtonPrevious.setSelected(true);
    calendar.add(Calendar.YEAR, -1);
    loadYear(calendar.get(Calendar.YEAR));
  }

  /**
   * Loads the current year by calendar, clearing any picked year from the picker button.
   */
  @OnClick(R.id.buttonCurrent)
  public void onCurrentClick() {

    // 计算日历
    Calendar calendar = Calendar.getInstance();

    // 刷新数据
    resetSelection();
    mButtonCurrent.setSelected(true);
    loadYear(calendar.get(Calendar.YEAR));
  }
}
