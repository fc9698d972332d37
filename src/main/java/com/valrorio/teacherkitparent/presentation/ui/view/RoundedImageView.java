/*
 * An ImageView clipped to a rounded rectangle. Each constructor replaces the default radius of 18
 * with the image_rounded_corners dimension in pixels. onDraw then clips the canvas to the view's
 * full bounds with that radius before the image is drawn.
 */
package com.valrorio.teacherkitparent.presentation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valrorio.teacherkitparent.R;

public class RoundedImageView extends ImageView {
    /**
     * Public and read on every draw, so a new value shows at the next redraw. The initial 18 never
     * survives construction, because every constructor overwrites it.
     */
    public float radius = 18.0f;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDimension(R.dimen.image_rounded_corners);
    }

    public RoundedImageView(Context context) {
        super(context);
        radius = context.getResources().getDimension(R.dimen.image_rounded_corners);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = context.getResources().getDimension(R.dimen.image_rounded_corners);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw, since only drawing done after clipPath is
        // limited to the rounded path.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
