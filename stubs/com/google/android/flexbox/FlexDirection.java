/*
 * Stand-in for flexbox's FlexDirection (com.google.android.flexbox): the served flexbox is built
 * on androidx, so this app's support-library screens get this one, written from their callers.
 */
package com.google.android.flexbox;

public final class FlexDirection {

    /** Items go from left to right. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
