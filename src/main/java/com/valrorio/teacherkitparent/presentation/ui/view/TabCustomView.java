/*
 * A RelativeLayout that fills itself with the custom_tab_unread layout. Each constructor keeps a
 * LayoutInflater for its context and then calls init, which inflates that layout as a child of
 * this view.
 */
package com.valrorio.teacherkitparent.presentation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.valrorio.teacherkitparent.R;

public class TabCustomView extends RelativeLayout {

    LayoutInflater mInflater;

    public TabCustomView(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public TabCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public TabCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {

         // Because this view is passed with attachToRoot true, the inflated content is added under
         // this RelativeLayout. Calling init again would add a second copy.
         mInflater.inflate(R.layout.custom_tab_unread, this, true);
    }

}
