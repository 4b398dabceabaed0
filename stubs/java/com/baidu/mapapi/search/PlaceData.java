/*
 * Not a Baidu SDK class. The Baidu search and location SDKs are not served here, and their search
 * service is not rebuilt: the stand-ins in com.baidu.mapapi.search.* and com.baidu.location answer
 * from the small list of places in places.json, which sits next to this class on the class path.
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The places the search and location stand-ins know, read once from places.json, with distance
 * helpers.
 */
public final class PlaceData {

    /** One place of places.json. */
    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        /** Street and number, without city or district. */
        public final String address;
        public final LatLng location;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            province = o.getString("province");
            city = o.getString("city");
            district = o.getString("district");
            address = o.getString("address");
            location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
        }

        /** District plus street address, e.g. "静安区秣陵路303号". */
        public String shortAddress() {
            return district + address;
        }

        /** Province (left out when it is the city itself), city, district and street address. */
        public String fullAddress() {
            String head = province.equals(city) ? city : province + city;
            return head + district + address;
        }
    }

    private static final double EARTH_RADIUS = 6378137.0;
    private static List<Place> places;

    /** All places, in file order. */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    /** The {@code count} places nearest to {@code point}, nearest first. */
    public static List<Place> nearest(final LatLng point, int count) {
        List<Place> sorted = new ArrayList<>(all());
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return sorted.subList(0, Math.min(count, sorted.size()));
    }

    /** The place as a search result. */
    public static PoiInfo toPoi(Place place) {
        PoiInfo info = new PoiInfo();
        info.name = place.name;
        info.address = place.shortAddress();
        info.location = place.location;
        return info;
    }

    /** True when both names are the same city, with or without the trailing 市. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String name) {
        String s = name.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static List<Place> load() {
        InputStream in = PlaceData.class.getResourceAsStream("places.json");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
            List<Place> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
            return list;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read places.json", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
