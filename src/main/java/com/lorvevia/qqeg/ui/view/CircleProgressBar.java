/*
 * Custom view that draws a grey ring and a green arc whose sweep follows a progress value from 0
 * to 100. The constructor gives both paints a stroke 3 dp wide. setProgress clamps and stores the
 * value and asks for a redraw, and onDraw fits the circle inside the padding.
 */
package com.lorvevia.qqeg.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row's download progress: a faint ring with an arc swept clockwise from the top, 0-100.
 */
public class CircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    /**
     * The only constructor takes an AttributeSet, as inflation from layout XML supplies.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels: at a density of 2.0 the stroke is 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFF4CAF50);
    }

    public void setProgress(int progress) {
        // Clamped into 0-100, so -1 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the view, because a stroke is
        // centred on the oval's edge.
        float half = ringPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, ringPaint);
        // The arc starts at -90 degrees, the top. A progress of 25 gives 25 * 360 / 100 = 90
        // degrees, a clockwise quarter turn, and useCenter false draws no radii.
        canvas.drawArc(bounds, -90, progress * 360f / 100, false, arcPaint);
    }
}
