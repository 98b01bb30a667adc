package com.pelmeria.android.event.events;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.pelmeria.android.event.Event;

/**
 * Event to send route information to a navigation app.
 */
public class AddressClickedEvent implements Event {

    /**
     * An "geo:" or "google.navigation:" uri
     */
    @NonNull public final Uri geoUri;

    /**
     * @param geoUri An "geo:" or "google.navigation:" uri
     */
    public AddressClickedEvent(@NonNull Uri geoUri) {
        // The scheme is not checked here; the caller has to pass a "geo:" or "google.navigation:"
        // uri.
        this.geoUri = geoUri;
    }

}
