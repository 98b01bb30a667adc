package com.google.android.libraries.places.api.model;

// Small stand-in for the Places SDK 2.x AutocompleteSessionToken (not served by any registry): a
// random session id.

import java.util.UUID;

public final class AutocompleteSessionToken {

    private final String _id;

    private AutocompleteSessionToken(String id) {
        _id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return _id;
    }
}
