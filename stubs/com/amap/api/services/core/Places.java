/*
 * Stand-in for the amap search services (com.amap.api.services), whose answers come from amap's servers,
 * which cannot be reached here: written from this app's callers, with only the members they use. It
 * answers from the small table of named places in core/Places, on the main thread, with code 1000.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The stand-in's own table of named places (near the university town of Guangzhou and the centre of
 * Chengdu) and of the cities' live readings, and the look-ups the services make in it.
 */
public final class Places {
    /** Name, address, city, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"大学城体育中心", "番禺区小谷围街道中环西路", "广州市", 23.0612, 113.3918},
            {"大学城中心湖公园", "番禺区小谷围街道中环西路", "广州市", 23.0560, 113.3880},
            {"中山大学东校区", "番禺区小谷围街道大学城外环东路132号", "广州市", 23.0668, 113.3942},
            {"华南理工大学大学城校区", "番禺区小谷围街道大学城外环东路382号", "广州市", 23.0478, 113.4051},
            {"广东工业大学大学城校区", "番禺区小谷围街道大学城外环西路100号", "广州市", 23.0390, 113.3965},
            {"天府广场", "青羊区人民南路一段86号", "成都市", 30.6574, 104.0658},
            {"成都市体育中心", "青羊区顺城大街2号", "成都市", 30.6663, 104.0698},
    };
    /** City, weather, temperature in ℃. */
    private static final String[][] READINGS = {{"广州市", "多云", "26"}, {"成都市", "阴", "17"}};
    /** The last point reverse-geocoded: a search with no keyword lists the places nearest it. */
    private static LatLonPoint last;

    private Places() {
    }

    /** The places whose name holds the keyword, in the city when one is given; no keyword: nearest the last point first. */
    public static ArrayList<PoiItem> search(String keyword, String city) {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Object[] p : PLACES) {
            if ((keyword == null || ((String) p[0]).contains(keyword)) && in(city, (String) p[2])) {
                found.add(new PoiItem("", new LatLonPoint((Double) p[3], (Double) p[4]), (String) p[0], (String) p[1]));
            }
        }
        final LatLonPoint from = last;
        if ((keyword == null || keyword.isEmpty()) && from != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(from, a.getLatLonPoint()), distance(from, b.getLatLonPoint()));
                }
            });
        }
        return found;
    }

    /** The city and the full address of the place nearest the point, which becomes the last point. */
    public static String[] nearest(LatLonPoint point) {
        last = point;
        Object[] best = PLACES[0];
        for (Object[] p : PLACES) {
            if (distance(point, new LatLonPoint((Double) p[3], (Double) p[4]))
                    < distance(point, new LatLonPoint((Double) best[3], (Double) best[4]))) {
                best = p;
            }
        }
        return new String[]{(String) best[2], best[2] + (String) best[1] + best[0]};
    }

    /** The live weather and temperature of the city, or null for a city the table does not hold. */
    public static String[] reading(String city) {
        for (String[] r : READINGS) {
            if (city != null && !city.isEmpty() && in(city, r[0])) {
                return new String[]{r[1], r[2]};
            }
        }
        return null;
    }

    /** Whether the place's city is the one asked for (named with or without 市); no city asked: any. */
    private static boolean in(String asked, String city) {
        return asked == null || asked.isEmpty() || city.startsWith(asked);
    }

    /** The squared distance in degrees of latitude, enough to order places by nearness. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double x = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
        double y = b.getLatitude() - a.getLatitude();
        return x * x + y * y;
    }
}
