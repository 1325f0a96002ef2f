// Stand-in for MPAndroidChart 2.x (MarkerView): a layout the chart draws at the highlighted entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    // Called by the chart each time an entry is highlighted, to fill in the content.
    public abstract void refreshContent(Entry e, Highlight highlight);

    // Moves the marker from the entry's point, in pixels.
    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);
}
