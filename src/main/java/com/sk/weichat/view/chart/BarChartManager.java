/*
 * Fills an MPAndroidChart bar chart from parallel lists of labels and values, then redraws it.
 */
package com.sk.weichat.view.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {
    /**
     * Shows one bar per x value, labelled with it, in the given colours; the data set is named label.
     */
    public static void showBarChart(BarChart barChart, List<String> xValues, List<Float> yValues, String label, List<Integer> colours) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            // The list index is the x position, so bar i gets label xValues[i] through the index
            // formatter.
            entries.add(new BarEntry(i, yValues.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        // MPAndroidChart cycles the colours when there are fewer colours than bars.
        dataSet.setColors(colours);
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xValues));
        barChart.setData(new BarData(dataSet));
        // invalidate redraws the chart with the new data at once.
        barChart.invalidate();
    }
}
