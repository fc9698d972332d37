// Stand-in for MPAndroidChart's animation.Easing: the easing curves a chart animation is named with.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
