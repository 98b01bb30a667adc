/*
 * Event without payload apart from a TrackContext, which remains null after construction until it
 * is supplied through setTrackContext.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenScannerEvent implements TrackableEvent {

    private TrackContext _trackContext;

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }
}
