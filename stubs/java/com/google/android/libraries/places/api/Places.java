package com.google.android.libraries.places.api;

// Small stand-in for the Places SDK 2.x entry point (com.google.android.libraries.places:places
// 2.x, which no registry serves; Central has only 6.x with another API). Only the members the
// store locator calls. The client it creates searches a small list of places, not Google.

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static boolean _initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        // The context and API key are ignored here, while the Places SDK keeps the key and sends
        // it with each request.
        _initialized = true;
    }

    public static boolean isInitialized() {
        return _initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!_initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient();
    }
}
