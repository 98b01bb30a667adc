package com.google.android.libraries.places.api.net;

// Small stand-in for the Places SDK 2.x FetchPlaceResponse (not served by any registry).

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {

    private final Place _place;

    public FetchPlaceResponse(Place place) {
        _place = place;
    }

    public Place getPlace() {
        return _place;
    }
}
