/*
 * Static helpers for latitude/longitude boxes that may cross the 180th meridian. Longitude spans
 * are measured eastwards from southwest to northeast modulo 360, so a box from 170 to -170 spans
 * 20 degrees, not 340. increaseRect and decreaseRect move each edge by the given amounts and wrap
 * the longitudes back into range. union merges two boxes by growing toward whichever side needs
 * the smaller step.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class LatLngMath {

    public static LatLngBounds decreaseRect(LatLngBounds boundingBox, double heightDiff, double widthDiff) {
        // Both edges move inward, so the box shrinks by twice heightDiff in latitude and twice
        // widthDiff in longitude.
        LatLng newSW = new LatLng(boundingBox.southwest.latitude + heightDiff, wrapLongitudeIfNeeded(boundingBox.southwest.longitude + widthDiff));
        LatLng newNE = new LatLng(boundingBox.northeast.latitude - heightDiff, wrapLongitudeIfNeeded(boundingBox.northeast.longitude - widthDiff));
        return new LatLngBounds(newSW, newNE);
    }

    public static double getLongitudeDifference(LatLng firstPoint, LatLng secondPoint) {
        // Measures eastwards from secondPoint to firstPoint: first 10 and second -10 give 20,
        // while swapping them gives 340.
        return differenceEastwards(secondPoint.longitude, firstPoint.longitude);
    }

    public static double getLongitudeDifference(LatLngBounds bounds) {
        return getLongitudeDifference(bounds.northeast, bounds.southwest);
    }

    public static LatLngBounds increaseRect(LatLngBounds boundingBox, double heightDiff, double widthDiff) {

        double currentSpan = getLongitudeDifference(boundingBox);
        // Example: a 300-degree box grown by 40 on each side would span 380, so widthDiff becomes
        // 0.99 * 30 = 29.7 and the span stays just under 360 instead of closing the circle.
        if (widthDiff * 2 + currentSpan > 360) {
            // new box would wrap around the earth completely
            widthDiff = 0.99 * ((360 - currentSpan) / 2);
        }

        LatLng newSW = new LatLng(boundingBox.southwest.latitude - heightDiff, wrapLongitudeIfNeeded(boundingBox.southwest.longitude - widthDiff));
        LatLng newNE = new LatLng(boundingBox.northeast.latitude + heightDiff, wrapLongitudeIfNeeded(boundingBox.northeast.longitude + widthDiff));
        return new LatLngBounds(newSW, newNE);
    }

    public static LatLngBounds union(LatLngBounds a, LatLngBounds b) {
        double south, west, north, east;

        south = Math.min(a.southwest.latitude, b.southwest.latitude);
        north = Math.max(a.northeast.latitude, b.northeast.latitude);
        west = a.southwest.longitude;
        east = a.northeast.longitude;

        // If one box already covers the other's longitudes, that box's edges are kept. Otherwise
        // only one edge of a moves: the one with the shorter distance to b's matching edge.
        // Example: a 0..10 and b -20..5 give 20 westwards against 355 eastwards, so the result is
        // -20..10.
        if (containsLongitude(a, b)) {
            west = a.southwest.longitude;
            east = a.northeast.longitude;
        } else if (containsLongitude(b, a)) {
            west = b.southwest.longitude;
            east = b.northeast.longitude;
        } else if (differenceWestwards(west, b.southwest.longitude) < differenceEastwards(east, b.northeast.longitude)) {
            west = b.southwest.longitude;
        } else {
            east = b.northeast.longitude;
        }


        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    private static boolean containsLatitude(LatLngBounds containing, double latitude) {
        return containing.southwest.latitude <= latitude && latitude <= containing.northeast.latitude;
    }

    private static boolean containsLongitude(LatLngBounds containing, LatLngBounds inside) {
        return containsLongitude(containing, inside.northeast.longitude) && containsLongitude(containing, inside.southwest.longitude) && getLongitudeDifference(containing) >= getLongitudeDifference(inside);
    }

    private static boolean containsLongitude(LatLngBounds containing, double longitude) {
        if (containing.southwest.longitude <= containing.northeast.longitude) {
            // easy case
            return containing.southwest.longitude <= longitude && longitude <= containing.northeast.longitude;
        } else {
            // A southwest edge east of the northeast edge means the box crosses the 180th
            // meridian. Such a box contains longitudes east of its west edge or west of its east
            // edge, e.g. 175 and -175 for a box 170..-170.
            return containing.southwest.longitude <= longitude || longitude <= containing.northeast.longitude;
        }
    }

    private static double differenceEastwards(double west, double east) {
        // Adding 360 keeps the operand of % non-negative for inputs within -180..180, so the
        // result lies in 0 up to but not including 360.
        return (east - west + 360) % 360;
    }

    private static double differenceWestwards(double west, double east) {
        return (west - east + 360) % 360;
    }

    private static double wrapLongitudeIfNeeded(double longitude) {
        // A single shift of 360 is enough for inputs within -540..540; for example, 190 becomes
        // -170.
        if (longitude < -180) {
            return longitude + 360;
        } else if (longitude > 180) {
            return longitude - 360;
        } else {
            return longitude;
        }
    }

}
