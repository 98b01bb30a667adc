/*
 * A named map location with an info text, ordered by name regardless of case, and serializable.
 * The location field is transient and is written by hand as a two-element array of latitude and
 * longitude after the default fields. readObject rebuilds it and leaves it null when the stream
 * holds null there or ends before that array.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class PointOfInterest implements Serializable, Comparable<PointOfInterest> {

    private static final long serialVersionUID = 4816064020483561766L;
    private String _name;
    private transient LatLng _location;
    private String _info;

    public PointOfInterest(String _name, String _info, LatLng _location) {
        this._name = _name;
        this._location = _location;
        this._info = _info;
    }

    @Override
    public int compareTo(PointOfInterest another) {
        // Both names are lowercased before comparing, so "Alpha" and "alpha" compare as equal; a
        // null name on either side throws NullPointerException.
        return _name.toLowerCase().compareTo(another.getName().toLowerCase());
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return _info;
    }

    /**
     * @return the location
     */
    public LatLng getLocation() {
        return _location;
    }

    /**
     * @return the name
     */
    public String getName() {
        return _name;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this._info = info;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(LatLng location) {
        this._location = location;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this._name = name;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A null location is still written, as a null object, so every stream written here carries
        // the extra entry after the default fields.
        out.writeObject(_location == null ? null : new double[] {_location.latitude, _location.longitude});
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        double[] coordinates;
        try {
            coordinates = (double[]) in.readObject();
        } catch (OptionalDataException e) {
            // Streams written without location data end after the default fields.
            if (!e.eof) {
                throw e;
            }
            coordinates = null;
        }
        // Index 0 is the latitude and index 1 the longitude, matching the order writeObject uses.
        _location = coordinates == null ? null : new LatLng(coordinates[0], coordinates[1]);
    }
}
