// Stand-in for the chart library's XAxis: keeps its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {
    private IndexAxisValueFormatter valueFormatter;

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Returns null when none is set, unlike the library's axis, which supplies a default
     * formatter.
     */
    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
