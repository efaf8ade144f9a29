/*
 * Stand-in for the amap search services (com.amap.api.services), whose answers come from amap's servers,
 * which cannot be reached here: written from this app's callers, with only the members they use. It
 * answers from the small table of named places in core/Places, on the main thread, with code 1000.
 */
package com.amap.api.services.weather;

/** The answer to a forecast query; the app asks for none, it only names the type in its listener. */
public class LocalWeatherForecastResult {
}
