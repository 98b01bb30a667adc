/*
 * Event whose analytics context can be read and replaced after it is created.
 */
package com.pelmeria.android.event;

import com.pelmeria.android.service.analytics.TrackContext;

/**
 * An event that carries the context it is tracked under.
 */
public interface TrackableEvent extends Event {

    TrackContext getTrackContext();

    void setTrackContext(TrackContext trackContext);
}
