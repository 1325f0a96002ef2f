// Stand-in for MPAndroidChart 2.x (LineDataSet): the entries of one line and its label.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    // Read by the chart to draw the entries.
    public List<Entry> getYVals() {
        return yVals;
    }
}
