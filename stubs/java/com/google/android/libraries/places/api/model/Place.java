package com.google.android.libraries.places.api.model;

// Small stand-in for the Places SDK 2.x Place (not served by any registry): a place of the
// stand-in's list with its id, name, address and position.

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        /**
         * Only LAT_LNG is defined here; the SDK's Place.Field has many more values, such as ID,
         * NAME and ADDRESS.
         */
        LAT_LNG
    }

    private final String _id;
    private final String _name;
    private final String _address;
    private final LatLng _latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        _id = id;
        _name = name;
        _address = address;
        _latLng = latLng;
    }

    public String getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public String getAddress() {
        return _address;
    }

    public LatLng getLatLng() {
        return _latLng;
    }
}
