package com.google.android.libraries.places.api.net;

// Small stand-in for the Places SDK 2.x FetchPlaceRequest (not served by any registry). The place
// comes with all its fields; the session token changes nothing in the answer.

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {

    private final String _placeId;

    private FetchPlaceRequest(Builder builder) {
        _placeId = builder._placeId;
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId);
    }

    public String getPlaceId() {
        return _placeId;
    }

    public static final class Builder {
        private final String _placeId;

        private Builder(String placeId) {
            _placeId = placeId;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(this);
        }
    }
}
