// Stand-in for the chart library's BarDataSet: the bars, their colours and the set's label.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public String getLabel() {
        return label;
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
