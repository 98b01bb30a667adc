package com.google.android.libraries.places.api.net;

// Small stand-in for the Places SDK 2.x FindAutocompletePredictionsResponse (not served by any
// registry).

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public final class FindAutocompletePredictionsResponse {

    private final List<AutocompletePrediction> _predictions;

    public FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) {
        _predictions = predictions;
    }

    public List<AutocompletePrediction> getAutocompletePredictions() {
        return _predictions;
    }
}
