// Stand-in for MPAndroidChart 2.x (LineChart): a plain view that draws the entries as points
// joined by lines, x by x index over the width and y scaled to the largest value. A touch
// highlights the nearest entry and the marker view is drawn at it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends View {
    private LineData data;
    private MarkerView markerView;
    private String description;
    private Entry highlightedEntry;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float margin;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        margin = 16 * density;
        linePaint.setColor(Color.rgb(33, 150, 243));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setData(LineData data) {
        this.data = data;
        highlightedEntry = null;
    }

    public LineData getData() {
        return data;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Highlights the entry at that x index and refreshes the marker with it. When no entry has
     * that x index the highlight is cleared.
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        highlightedEntry = null;
        if (data != null) {
            for (Entry e : data.getDataSet().getYVals()) {
                if (e.getXIndex() == xIndex) {
                    highlightedEntry = e;
                    break;
                }
            }
        }
        if (highlightedEntry != null && markerView != null) {
            markerView.refreshContent(highlightedEntry, new Highlight(xIndex, dataSetIndex));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            for (Entry e : data.getDataSet().getYVals()) {
                if (nearest == null || Math.abs(xPos(e) - event.getX()) < Math.abs(xPos(nearest) - event.getX())) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                highlightValue(nearest.getXIndex(), 0);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (description != null) {
            canvas.drawText(description, getWidth() - margin, getHeight() - margin / 4, textPaint);
        }
        if (data == null) {
            return;
        }
        List<Entry> entries = data.getDataSet().getYVals();
        float max = maxVal();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            canvas.drawCircle(xPos(e), yPos(e, max), linePaint.getStrokeWidth() * 2, linePaint);
            if (i > 0) {
                Entry prev = entries.get(i - 1);
                canvas.drawLine(xPos(prev), yPos(prev, max), xPos(e), yPos(e, max), linePaint);
            }
        }
        if (highlightedEntry != null && markerView != null) {
            // The marker wraps its content.
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            markerView.measure(spec, spec);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            float x = xPos(highlightedEntry);
            float y = yPos(highlightedEntry, max);
            canvas.save();
            canvas.translate(x + markerView.getXOffset(x), y + markerView.getYOffset(y));
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    // The x indexes 0 .. xVals.size()-1 are spread over the width inside the margins.
    private float xPos(Entry e) {
        float width = getWidth() - 2 * margin;
        int count = data.getXVals().size();
        if (count < 2) {
            return margin + width / 2;
        }
        return margin + width * e.getXIndex() / (count - 1);
    }

    // Zero is at the bottom margin and the largest value at the top margin.
    private float yPos(Entry e, float max) {
        float height = getHeight() - 2 * margin;
        return getHeight() - margin - height * e.getVal() / max;
    }

    private float maxVal() {
        float max = 0;
        for (Entry e : data.getDataSet().getYVals()) {
            max = Math.max(max, e.getVal());
        }
        // All values at zero are drawn on the bottom line.
        return max > 0 ? max : 1;
    }
}
