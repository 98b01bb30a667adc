/*
 * A point location plus an optional viewport, compared and hashed by value. Equality and hash both
 * use the two fields in the same order and handle null in each, so equal instances always have
 * equal hashes. The class also supports Java serialization.
 */
package com.pelmeria.android.resources.geolocation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class GeoLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializableField(type = 22, position = 0)
    private Location _location;
    @SerializableField(type = 22, position = 1)
    private ViewPort _viewPort;

    public GeoLocation() {
    }

    public GeoLocation(@NonNull Location location, @Nullable ViewPort viewPort) {
        this._location = location;
        this._viewPort = viewPort;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance is never equal to a GeoLocation.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GeoLocation other = (GeoLocation) obj;
        // Two null locations count as equal, but a null on only one side does not.
        if (this._location == null) {
            if (other._location != null) {
                return false;
            }
        } else if (!this._location.equals(other._location)) {
            return false;
        }
        // Applies the same null rules to the viewport, which the constructor allows to be null.
        if (this._viewPort == null) {
            if (other._viewPort != null) {
                return false;
            }
        } else if (!this._viewPort.equals(other._viewPort)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;
        // Combines the two fields with the multiplier 31; with both fields null the result is 31 *
        // (31 * 1 + 0) + 0 = 961.
        hash = prime * hash + ((_location == null) ? 0 : _location.hashCode());
        hash = prime * hash + ((_viewPort == null) ? 0 : _viewPort.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "GeoLocation: location=" + _location + ", viewPort=" + _viewPort;
    }

    @NonNull
    public Location getLocation() {
        return _location;
    }

    @Nullable
    public ViewPort getViewPort() {
        return _viewPort;
    }
}
