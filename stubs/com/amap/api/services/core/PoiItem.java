/*
 * Stand-in for the amap search services (com.amap.api.services), whose answers come from amap's servers,
 * which cannot be reached here: written from this app's callers, with only the members they use. It
 * answers from the small table of named places in core/Places, on the main thread, with code 1000.
 */
package com.amap.api.services.core;

/** A named place: its title, its address (the snippet) and its point; the id is not kept, the app reads none. */
public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
