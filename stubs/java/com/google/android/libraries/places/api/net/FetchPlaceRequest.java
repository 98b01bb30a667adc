package com.google.android.libraries.places.api.net;

// Small stand-in for the Places SDK 2.x FetchPlaceRequest (not served by any registry).

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {

    private final String _placeId;
    private final List<Place.Field> _placeFields;
    private final AutocompleteSessionToken _sessionToken;

    private FetchPlaceRequest(Builder builder) {
        _placeId = builder._placeId;
        _placeFields = builder._placeFields;
        _sessionToken = builder._sessionToken;
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    public String getPlaceId() {
        return _placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return _placeFields;
    }

    public AutocompleteSessionToken getSessionToken() {
        return _sessionToken;
    }

    public static final class Builder {
        private final String _placeId;
        private final List<Place.Field> _placeFields;
        private AutocompleteSessionToken _sessionToken;

        private Builder(String placeId, List<Place.Field> placeFields) {
            _placeId = placeId;
            _placeFields = placeFields;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            _sessionToken = sessionToken;
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(this);
        }
    }
}
