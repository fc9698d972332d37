// Stand-in for the RTLViewPager library's RTLViewPager: a ViewPager that starts at its last page when right-to-left.
package com.dision.android.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The page order itself is left to the adapter (the app's TabAdapter already reverses it for
 * right-to-left), so a right-to-left pager only opens on its last page, the first in reading order.
 */
public class RTLViewPager extends ViewPager {

    public RTLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRtlOriented(boolean rtlOriented) {
        if (rtlOriented && getAdapter() != null && getAdapter().getCount() > 0) {
            setCurrentItem(getAdapter().getCount() - 1, false);
        }
    }
}
