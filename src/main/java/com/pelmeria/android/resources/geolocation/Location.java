/*
 * A latitude and longitude pair with value equality and hashing. LocationFactory converts it to
 * and from the XML Location type. The no-argument constructor leaves both coordinates at 0.0 for
 * the serializer or the setters to fill.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializableField(type = 12, position = 0)
    private double _latitude;
    @SerializableField(type = 12, position = 1)
    private double _longitude;

    public Location() {
    }

    public Location(double latitude, double longitude) {
        this._latitude = latitude;
        this._longitude = longitude;
    }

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
        Location other = (Location) obj;
        // Compares bit patterns rather than using ==, so NaN equals NaN and 0.0 differs from -0.0.
        // This keeps equals consistent with hashCode.
        if (Double.doubleToLongBits(this._latitude) != Double.doubleToLongBits(other._latitude)) {
            return false;
        }
        if (Double.doubleToLongBits(this._longitude) != Double.doubleToLongBits(other._longitude)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;
        long temp;
        temp = Double.doubleToLongBits(_latitude);
        // Folds the 64-bit pattern into an int by XOR of its high and low halves. For 0.0 both
        // halves are zero, so a location at 0.0, 0.0 hashes to 31 * 31 = 961.
        hash = prime * hash + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(_longitude);
        hash = prime * hash + (int) (temp ^ (temp >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        return "lat: " + _latitude + ", lon: " + _longitude;
    }

    public double getLatitude() {
        return _latitude;
    }

    public double getLongitude() {
        return _longitude;
    }

    /**
     * Changing a coordinate changes the hash, so a Location used as a map or set key must not be
     * modified while it is stored there.
     */
    public void setLatitude(double latitude) {
        this._latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this._longitude = longitude;
    }
}
