// Stand-in for MPAndroidChart's PieChart: a View drawing one slice per entry in its colour, the formatted values and a legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drawn on a Canvas at once, without animation. The pie has a white hole of half its radius inside a
 * ring in the transparent-circle colour; each value is written in the middle of its slice.
 * Angles are degrees clockwise from 3 o'clock.
 */
public class PieChart extends View {

    private static final float HOLE = 0.5f;
    private static final float TRANSPARENT_CIRCLE = 0.55f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Entry> highlighted = new HashSet<>();
    private final float density;
    private PieData data;
    private boolean usePercentValues;
    private boolean touchEnabled = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawEntryLabels = true;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 10f;
    private float rotationAngle = 270f;
    private float dragStartAngle;
    private float pieRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * The description is kept but never drawn by this stub, unlike MPAndroidChart, which writes an
     * enabled description's text in a corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Writes each value as its percentage of the total instead of the value itself. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** No centre text is ever given to this chart, so there is nothing to draw in the hole either way. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** Where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    /** Lets a drag turn the pie (with touch enabled). */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Lets a tap highlight the slice under it, or clear it (with touch enabled). */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    /** Highlights these entries (moved out by the data set's selection shift); null clears all. */
    public void highlightValues(Entry[] entries) {
        highlighted.clear();
        // Takes the entries themselves, unlike MPAndroidChart, whose highlightValues takes
        // Highlight objects naming data set and index.
        if (entries != null) highlighted.addAll(Arrays.asList(entries));
        invalidate();
    }

    /** Draws the chart in its final state straight away. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // Ignores the duration and easing and only redraws, unlike MPAndroidChart, which animates
        // the slices in over durationMillis.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A chart without data stays blank here, unlike MPAndroidChart, which writes its no-data
        // text in the view.
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            labels.add(entries.get(i).getLabel());
            colors.add(set.getColor(i));
        }
        if (set.getLabel() != null && !set.getLabel().isEmpty()) {
            labels.add(set.getLabel());
            colors.add(null);
        }

        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        RectF legendArea = new RectF(content);
        if (!legend.isDrawInside()) {
            float legendWidth = Math.min(legend.getRequiredWidth(labels, density), content.width() / 2);
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                legendArea.right = content.left + legendWidth;
                content.left += legendWidth;
            } else {
                legendArea.left = content.right - legendWidth;
                content.right -= legendWidth;
            }
        }

        float shift = set.getSelectionShift() * density;
        pieRadius = Math.min(content.width(), content.height()) / 2 - shift;
        if (pieRadius > 0) drawPie(canvas, content.centerX(), content.centerY(), pieRadius, shift);
        legend.draw(canvas, legendArea, labels, colors, density);
    }

    private void drawPie(Canvas canvas, float cx, float cy, float radius, float shift) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total();
        if (total <= 0) return;
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        float holeRadius = radius * HOLE;
        RectF oval = new RectF();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f;
            float middle = (float) Math.toRadians(angle + sweep / 2);
            float out = highlighted.contains(entries.get(i)) ? shift : 0;
            float x = cx + (float) Math.cos(middle) * out;
            float y = cy + (float) Math.sin(middle) * out;
            oval.set(x - radius, y - radius, x + radius, y + radius);
            paint.setColor(set.getColor(i));
            if (sweep > 0) canvas.drawArc(oval, angle + (sweep > gap ? gap / 2 : 0), sweep > gap ? sweep - gap : sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(transparentCircleColor);
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawCircle(cx, cy, radius * TRANSPARENT_CIRCLE, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, holeRadius, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        float textRadius = (holeRadius + radius) / 2;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getY() / total * 360f;
            float middle = (float) Math.toRadians(angle + sweep / 2);
            angle += sweep;
            if (sweep <= 0) continue;
            float out = highlighted.contains(entry) ? shift : 0;
            float x = cx + (float) Math.cos(middle) * (textRadius + out);
            float y = cy + (float) Math.sin(middle) * (textRadius + out);
            float value = usePercentValues ? entry.getY() / total * 100f : entry.getY();
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            canvas.drawText(data.getValueFormatter().getFormattedValue(value, entry, 0, viewPortHandler), x, y, paint);
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) total += entry.getY();
        return total;
    }

    /** Angle of a point around the pie's centre, as used for slices. */
    private float angleAt(float x, float y) {
        RectF content = viewPortHandler.getContentRect();
        return (float) Math.toDegrees(Math.atan2(y - content.centerY(), x - content.centerX()));
    }

    private boolean onPie(float x, float y) {
        RectF content = viewPortHandler.getContentRect();
        return Math.hypot(x - content.centerX(), y - content.centerY()) <= pieRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        float angle = angleAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartAngle = angle - rotationAngle;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) setRotationAngle(angle - dragStartAngle);
                return true;
            case MotionEvent.ACTION_UP:
                if (highlightPerTapEnabled && event.getEventTime() - event.getDownTime() < 300
                        && onPie(event.getX(), event.getY())) tapAt(angle);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void tapAt(float angle) {
        float total = total();
        if (total <= 0) return;
        float offset = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) {
            start += entry.getY() / total * 360f;
            if (offset < start) {
                highlightValues(highlighted.contains(entry) ? null : new Entry[]{entry});
                return;
            }
        }
    }
}
