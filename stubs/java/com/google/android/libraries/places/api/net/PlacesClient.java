package com.google.android.libraries.places.api.net;

// Small stand-in for the Places SDK 2.x PlacesClient (not served by any registry; an interface
// there). Instead of asking Google it searches a small list of addresses: those of the stub
// server's stores and their towns. A query matches a place when every word of it occurs in the
// place's name or address, ignoring case. Answers arrive through finished Tasks (served
// play-services-tasks), whose listeners run on the main looper.

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PlacesClient {

    private static final List<Place> PLACES = Arrays.asList(
            new Place("portland-harbor-road", "12 Harbor Road", "Portland, ME 04101, USA", new LatLng(43.6591, -70.2568)),
            new Place("portland", "Portland", "Maine, USA", new LatLng(43.6615, -70.2553)),
            new Place("boston-summer-street", "400 Summer Street", "Boston, MA 02210, USA", new LatLng(42.3467, -71.0405)),
            new Place("boston", "Boston", "Massachusetts, USA", new LatLng(42.3601, -71.0589)),
            new Place("hamburg-hafenstrasse", "Hafenstrasse 5", "20457 Hamburg, Germany", new LatLng(53.5436, 9.9669)),
            new Place("hamburg", "Hamburg", "Germany", new LatLng(53.5511, 9.9937)));

    public PlacesClient() {
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery().trim();
        String[] words = query.toLowerCase(Locale.ROOT).split("\\s+");
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : PLACES) {
            String text = (place.getName() + " " + place.getAddress()).toLowerCase(Locale.ROOT);
            boolean matches = !query.isEmpty();
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (matches) {
                predictions.add(new AutocompletePrediction(place, query));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : PLACES) {
            if (place.getId().equals(request.getPlaceId())) {
                return Tasks.forResult(new FetchPlaceResponse(place));
            }
        }
        // A missing id fails with an IllegalArgumentException here, where the SDK fails the task
        // with an ApiException that carries a status code.
        return Tasks.forException(new IllegalArgumentException("NOT_FOUND: no place " + request.getPlaceId()));
    }
}
