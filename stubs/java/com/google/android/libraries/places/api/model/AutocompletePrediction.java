package com.google.android.libraries.places.api.model;

// Small stand-in for the Places SDK 2.x AutocompletePrediction (not served by any registry): a
// place found for a query, its name as primary and its address as secondary text.

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final Place _place;
    private final String _query;

    public AutocompletePrediction(Place place, String query) {
        _place = place;
        _query = query;
    }

    public String getPlaceId() {
        return _place.getId();
    }

    /**
     * The given style marks where the query matches, as the SDK does.
     */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(_place.getName(), matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(_place.getAddress(), matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text);
        // Only the first occurrence of the whole query is marked, where the SDK marks the match
        // ranges that come back from the service; a query such as "harbor portland" marks nothing
        // here.
        int start = text.toLowerCase().indexOf(_query.toLowerCase());
        if (matchStyle != null && start >= 0 && !_query.isEmpty()) {
            result.setSpan(CharacterStyle.wrap(matchStyle), start, start + _query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
