/*
 * Stand-in for the amap search services (com.amap.api.services), whose answers come from amap's servers,
 * which cannot be reached here: written from this app's callers, with only the members they use. It
 * answers from the small table of named places in core/Places, on the main thread, with code 1000.
 */
package com.amap.api.services.weather;

/** The city whose weather is asked for; the app asks for live readings only. */
public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    final String city;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }
}
