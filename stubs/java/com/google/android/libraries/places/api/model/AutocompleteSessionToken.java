package com.google.android.libraries.places.api.model;

// Small stand-in for the Places SDK 2.x AutocompleteSessionToken (not served by any registry): one
// token per search session.

public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
