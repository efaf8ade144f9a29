/*
 * Stand-in for the amap search services (com.amap.api.services), whose answers come from amap's servers,
 * which cannot be reached here: written from this app's callers, with only the members they use. It
 * answers from the small table of named places in core/Places, on the main thread, with code 1000.
 */
package com.amap.api.services.geocoder;

/** The address of a point: its city and the full address. */
public class RegeocodeAddress {
    private final String city;
    private final String formatAddress;

    RegeocodeAddress(String city, String formatAddress) {
        this.city = city;
        this.formatAddress = formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
