/*
 * A rectangle given by its southwest and northeast corners as Location values. The class has no
 * setters and no constructor arguments, so the corners come from the serializer. equals and
 * hashCode compare and hash both corners by value, and two null corners count as equal.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class ViewPort implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializableField(type = 22, position = 0)
    private Location _southwest;
    @SerializableField(type = 22, position = 1)
    private Location _northeast;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ViewPort other = (ViewPort) obj;
        // Northeast is checked first here and in hashCode; this order changes only the hash value,
        // not which objects are equal.
        if (_northeast == null) {
            if (other._northeast != null) {
                return false;
            }
        } else if (!_northeast.equals(other._northeast)) {
            return false;
        }
        if (_southwest == null) {
            if (other._southwest != null) {
                return false;
            }
        } else if (!_southwest.equals(other._southwest)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;
        // With both corners null this yields 31 * (31 * 1 + 0) + 0 = 961.
        hash = prime * hash + ((_northeast == null) ? 0 : _northeast.hashCode());
        hash = prime * hash + ((_southwest == null) ? 0 : _southwest.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "southwest (" + _southwest + ") and " + "northeast (" + _northeast + ")";
    }

    public Location getNortheast() {
        return _northeast;
    }

    public Location getSouthwest() {
        return _southwest;
    }
}
