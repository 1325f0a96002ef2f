// Stand-in for CircleProgress (ArcProgress): a 270-degree arc filled in proportion to
// progress/max, with the progress number in the middle. Takes no custom XML attributes.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private int max = 100;
    private int progress = 0;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.rgb(33, 150, 243));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The stub stores any value and never checks it against max. The library's ArcProgress wraps a
     * progress above max with a modulo.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        rect.set(left, top, left + size - stroke, top + size - stroke);
        arcPaint.setStrokeWidth(stroke);

        // The arc opens at the bottom: it starts at 135 degrees and runs 270 degrees clockwise.
        arcPaint.setColor(Color.rgb(224, 224, 224));
        canvas.drawArc(rect, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.rgb(33, 150, 243));
        canvas.drawArc(rect, 135, 270f * progress / max, false, arcPaint);

        textPaint.setTextSize(size / 4);
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, textY, textPaint);
    }
}
