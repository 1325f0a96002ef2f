/*
 * Plots each day of the current month as the percent of that day's stored target that was drunk,
 * on a line chart. viewBase builds the chart, attaches the marker view and calls UpdateUI.
 * UpdateUI queries the month's drinks through Controller and sums them per day of the month. It
 * then gives the chart one x label per day and one point per day that has drinks. The chart,
 * controller and app settings are fields set in viewBase, so UpdateUI can only run after it.
 */
package com.lantator.waterreminder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.DrinkWaterModel;
import com.lantator.waterreminder.services.Controller;
import com.lantator.waterreminder.services.CustomMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Charts tab: the percent of each day's goal drunk in the current month.
 */
public class ChartsFragment extends BaseFragment {

    public LineChart lineChart;
    public CustomMarkerView markerView;
    public AppController appController;
    public Controller controller;

    public static ChartsFragment newInstance() {
        return new ChartsFragment();
    }

    @Override
    public View viewBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charts, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.item_charts));

        lineChart = view.findViewById(R.id.lineChart);
        appController = AppController.getInstance();
        controller = new Controller(getActivity());

        markerView = new CustomMarkerView(getActivity(), R.layout.marker_view);
        // The marker view pops up over a tapped point of the chart.
        lineChart.setMarkerView(markerView);
        lineChart.setDescription("");

        UpdateUI();

        return view;
    }

    /**
     * One entry a day with drinks. The x index is the day of the month, so xVals holds an empty
     * label at index 0 and "1".."N" after it.
     */
    public void UpdateUI() {
        Calendar calendar = Calendar.getInstance();
        // lastDay sets the array size: a 30-day month gives indexes 0..30, and index 0 is never
        // filled.
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The same calendar is moved to day 1 and then to lastDay, so only its formatted dates
        // serve as the bounds of the range query.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String firstDate = controller.commonController.getDateFormat(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
        String lastDate = controller.commonController.getDateFormat(calendar);

        List<DrinkWaterModel> waterModels = controller.getDrinkWaterModelListByDateRange(firstDate, lastDate);

        // Sums and targets by day of the month, in the current unit. A day takes the target
        // stored with its drinks.
        boolean isMl = appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString());
        boolean[] hasDrinks = new boolean[lastDay + 1];
        float[] drunk = new float[lastDay + 1];
        float[] target = new float[lastDay + 1];
        for (int i = 0; i < waterModels.size(); i++) {
            DrinkWaterModel model = waterModels.get(i);
            // The day is the third dash-separated field of the stored date, so a date must end in
            // its day; a day field of 07 parses as 7.
            int day = Integer.parseInt(model.getDate().split("-")[2]);
            hasDrinks[day] = true;
            drunk[day] += isMl ? model.getAmountMl() : model.getAmountOz();
            // The target is overwritten by each drink, so the last drink read for a day decides
            // that day's target.
            target[day] = isMl ? model.getTargetMl() : model.getTargetOz();
        }

        List<String> xVals = new ArrayList<>();
        List<Entry> yVals = new ArrayList<>();
        xVals.add("");
        for (int day = 1; day <= lastDay; day++) {
            xVals.add(String.valueOf(day));
            if (hasDrinks[day]) {
                // For example, 300 + 500 ml on day 5 with a 2000 ml target gives 800 / 2000 × 100
                // = 40, plotted at x = 5. A day without drinks gets no point rather than a 0.
                yVals.add(new Entry((float) Math.round(drunk[day] / target[day] * 100), day));
            }
        }

        LineDataSet dataSet = new LineDataSet(yVals, getString(R.string.chart_label));
        lineChart.setData(new LineData(xVals, dataSet));
        // invalidate makes the chart redraw with the data it was just given.
        lineChart.invalidate();
    }

    @Override
    public void onResume() {
        // Each time the tab resumes, it shows an ad in the activity's adView before the normal
        // resume.
        ShowAds(getActivity(), getActivity().findViewById(R.id.adView));
        super.onResume();
    }
}
