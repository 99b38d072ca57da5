/*
 * Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart, not served by Maven Central). A plain view
 * that keeps the data and settings it is given and draws the slices as arcs in their data set's colours, with the hole,
 * the centre text in it and the legend (a colour square and label per entry) below.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues, drawHole = true, drawSliceText = true;
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private Typeface centerTextTypeface;
    /**
     * The listener is kept but never called here: taps do not select slices, unlike
     * MPAndroidChart, which reports a tapped slice to it.
     */
    private OnChartValueSelectedListener listener;
    private Highlight highlight;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** No animation here: the chart is drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Marks the selected slice (null: none); like the library's one-argument form, it does not call the listener. */
    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    /**
     * Slice labels and values, the transparent circle, the description and the highlighted slice
     * are not drawn in this stub, though MPAndroidChart draws them when enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0;
        for (PieEntry e : entries) total += e.getY();
        float line = 16 * getResources().getDisplayMetrics().scaledDensity;
        float legendHeight = legend.isEnabled() ? entries.size() * line * 1.5f : 0;
        float size = Math.max(0, Math.min(getWidth(), getHeight() - legendHeight));
        RectF box = new RectF((getWidth() - size) / 2, 0, (getWidth() + size) / 2, size);
        float start = 270f;
        int[] colors = data.getDataSet().getColors();
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = 360f * entries.get(i).getY() / total;
            paint.setColor(colors.length == 0 ? Color.GRAY : colors[i % colors.length]);
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100f, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(line);
        paint.setTypeface(centerTextTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], box.centerX(), box.centerY() + (i - (lines.length - 1) / 2f) * line * 1.2f + line / 3, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(null);
        for (int i = 0; i < entries.size() && legend.isEnabled(); i++) {
            float y = size + i * line * 1.5f + line * 1.2f;
            paint.setColor(colors.length == 0 ? Color.GRAY : colors[i % colors.length]);
            canvas.drawRect(line, y - line * 0.8f, line * 1.8f, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(entries.get(i).getLabel(), line * 2.4f, y, paint);
        }
    }
}
