package com.lantator.waterreminder.services;

import android.content.Context;
import android.widget.TextView;

import com.lantator.waterreminder.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Chart marker that shows the selected value as a percentage, with its x index labelled as the
 * day.
 */
public class CustomMarkerView extends MarkerView {

    private final TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {

        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x index is shown as the day number as it is, with no offset applied.
        tvContent.setText(e.getVal() + "%"+"\n"+e.getXIndex() +"."+ getResources().getString(R.string.day));
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
