/*
 * Draws a grey right triangle across the top-right part of the view, sized from the view's width
 * alone. Each constructor reads the image_rounded_corners dimension into radius, and onDraw builds
 * a new path and paint on every draw.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valrorio.teacherkitparent.R;

public class TriangleShapeView extends View {
    /**
     * Starts at 18 and is replaced in every constructor by the image_rounded_corners dimension, in
     * pixels.
     */
    public float radius = 18f;

    public TriangleShapeView(Context context) {
        super(context);
        radius = context.getResources().getDimension(R.dimen.image_rounded_corners);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDimension(R.dimen.image_rounded_corners);
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = context.getResources().getDimension(R.dimen.image_rounded_corners);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int halfWidth = getWidth() / 2;

        Path path = new Path();

        // With width 100 the vertices are (50,0), (100,0) and (100,50), so the triangle's height
        // is half the width; an odd width such as 101 gives halfWidth 50 and a right edge at
        // x=100.
        path.moveTo(halfWidth, 0);
        path.lineTo(halfWidth * 2, 0);
        path.lineTo(halfWidth * 2, halfWidth);
        path.lineTo(halfWidth, 0);
        path.close();

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.grey_400_2));

        canvas.drawPath(path, paint);

    }
}
