/*
 * Stand-in for flexbox's FlexWrap (com.google.android.flexbox): the served flexbox is built on
 * androidx, so this app's support-library screens get this one, written from their callers.
 */
package com.google.android.flexbox;

public final class FlexWrap {

    /** An item that does not fit on the current line starts a new one. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
