/*
 * Stand-in for XRecyclerView's ProgressStyle (com.jcodecraeer.xrecyclerview): written from this
 * app's callers, with only the constants they use.
 */
package com.jcodecraeer.xrecyclerview;

/**
 * Spinner looks for the refresh header and the load-more footer. The stand-in shows the platform
 * ProgressBar for every style.
 */
public final class ProgressStyle {

    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;

    private ProgressStyle() {
    }
}
