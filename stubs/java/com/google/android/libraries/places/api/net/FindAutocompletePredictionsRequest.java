package com.google.android.libraries.places.api.net;

// Small stand-in for the Places SDK 2.x FindAutocompletePredictionsRequest (not served by any
// registry). Only the query chooses the answer; the type filter and the session token change
// nothing in it.

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

public final class FindAutocompletePredictionsRequest {

    private final String _query;

    private FindAutocompletePredictionsRequest(Builder builder) {
        _query = builder._query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return _query;
    }

    public static final class Builder {
        private String _query = "";

        private Builder() {
        }

        public Builder setQuery(String query) {
            _query = query;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
