/*
 * Stand-in for PickView's LoopListener (com.bruce.pickerview): written from this app's callers.
 */
package com.bruce.pickerview;

/**
 * Told the index of the row a LoopView comes to rest on after the user moves it.
 */
public interface LoopListener {
    void onItemSelect(int item);
}
