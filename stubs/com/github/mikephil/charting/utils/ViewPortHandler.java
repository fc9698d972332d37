// Stand-in for MPAndroidChart's utils.ViewPortHandler: the area of a chart's view that the chart itself is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    /** In pixels of the chart's view; the chart sets it on every draw. */
    public RectF getContentRect() {
        return contentRect;
    }
}
