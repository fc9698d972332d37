/*
 * Swaps ViewPager's private mScroller, through reflection, for a decelerating Scroller that
 * ignores the requested duration. Every animated page change therefore lasts SCROLL_DURATION, 1000
 * ms.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose animated page changes all take SCROLL_DURATION, through its own Scroller put in
 * place of the pager's.
 */
public class ViewPagerCustomDuration extends ViewPager {

    private static final int SCROLL_DURATION = 1000;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // If the field lookup or the assignment fails, the error is logged and the pager keeps
            // its stock scroller and timing.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }
            });
        } catch (ReflectiveOperationException e) {
            Log.e("ViewPagerCustomDuration", "Scroller not replaced", e);
        }
    }
}
