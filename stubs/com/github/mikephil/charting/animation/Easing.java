package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the easing choices of Chart.animateY.
 * Written from the callers; they only animate linearly.
 */
public class Easing {

    public enum EasingOption {
        Linear
    }
}
