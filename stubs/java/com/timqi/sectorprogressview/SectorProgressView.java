// Stand-in for the pie progress view com.timqi.sectorprogressview.SectorProgressView; the library
// is not obtainable. It draws a light track circle and, on top, a darker pie sector covering
// percent/100 of the circle, clockwise from 12 o'clock.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percent;

    public SectorProgressView(Context context) {
        this(context, null);
    }

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colours are fixed and attrs reach only View; the library takes its colours, percent
        // and start angle from layout attributes, so XML values for them do nothing here.
        trackPaint.setColor(0xFFE0E0E0);
        sectorPaint.setColor(0xFF7B1FA2);
    }

    /**
     * Percent of the full circle, clamped to 0..100.
     */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90f, 360f * percent / 100f, true, sectorPaint);
    }
}
