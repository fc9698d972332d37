// Stand-in for MPAndroidChart's components.Legend: the list of a chart's slice colours and names.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * A vertical list from the top of its area; sizes and spaces are in dp. Outside the chart it takes
 * a strip on its side, xEntrySpace away from the chart.
 */
public class Legend {

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendOrientation { VERTICAL }

    private static final float FORM_SIZE = 8f;
    private static final float FORM_TO_TEXT_SPACE = 5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.VERTICAL;
    private boolean drawInside;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float yOffset = 3f;
    private float textSize = 10f;

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isDrawInside() {
        return drawInside;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /** Width in pixels of the strip the legend takes beside the chart, the space to it included. */
    public float getRequiredWidth(List<String> labels, float density) {
        paint.setTextSize(textSize * density);
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label == null ? "" : label));
        }
        return (FORM_SIZE + FORM_TO_TEXT_SPACE + xEntrySpace) * density + widest;
    }

    /** Draws one line per label, with a square of its colour when the colour is not null. */
    public void draw(Canvas canvas, RectF area, List<String> labels, List<Integer> colors, float density) {
        float lineWidth = getRequiredWidth(labels, density) - xEntrySpace * density;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float form = FORM_SIZE * density;
        float left = horizontalAlignment == LegendHorizontalAlignment.LEFT ? area.left : area.right - lineWidth;
        float top = area.top + yOffset * density;
        for (int i = 0; i < labels.size(); i++) {
            Integer color = colors.get(i);
            if (color != null) {
                paint.setColor(color);
                float formTop = top + (lineHeight - form) / 2;
                canvas.drawRect(left, formTop, left + form, formTop + form, paint);
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), left + form + FORM_TO_TEXT_SPACE * density, top - metrics.ascent, paint);
            top += lineHeight + yEntrySpace * density;
        }
    }
}
