/*
 * Shares one lazily created Places session token between autocomplete and place requests; clear
 * drops it so the next get creates a new one.
 */
package com.pelmeria.android.component.storelocator.clustermap.search;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public class SessionTokenManager {
    private static boolean _initialized = false;
    private static AutocompleteSessionToken _sessionToken;

    private SessionTokenManager() {}

    public static void clear() {
        _sessionToken = null;
    }

    public static AutocompleteSessionToken get() {
        if(_sessionToken == null)
            _sessionToken = AutocompleteSessionToken.newInstance();
        return _sessionToken;
    }
}
