/*
 * Snapshot of one resource's availability and last-modified value, as passed to
 * ResourcesListener.resourceLoadedState or returned by
 * ResourceManager.loadInstanceStateSynchronously; it has no setters.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;

/**
 * Resource state descriptor. Provides information regarding resource availability and last known modification time.
 */

public class ResourceState {
    
    private ResourceAvailability _availability;
    
    @NonNull
    public ResourceAvailability getAvailability() { return _availability; }
    
    private long _lastModified;
    
    public long getLastModified() { return _lastModified; }
    
    public ResourceState(int availability, long lastModified) {
        
        // The raw int is mapped to an enum constant by ResourceAvailability.fromOrdinal, so the
        // number the caller passes must follow that enum's declaration order.
        _availability = ResourceAvailability.fromOrdinal(availability);
        _lastModified = lastModified;
    }
    
    @Override
    public String toString() {
        
        String str = "availability=" + _availability + ", lastModified=" + _lastModified;
        
        return str;
    }
}
