package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an internal link to a map page, referenced by location.
 */
public class MapAction extends Action {

    private static final long serialVersionUID = 1L;

    /**
     * Optional, so it may be null; the address at position 1 is required.
     */
    @SerializableField(optional = true, position = 0, type = 22)
    private GeoLocation _geoLocation;

    @SerializableField(position = 1, type = 13)
    private String _address;

    public MapAction() {
    }

    public MapAction(@Nullable GeoLocation geoLocation, @NonNull String address) {
        super();
        _geoLocation = geoLocation;
        _address = address;
    }


    /**
     * Only the location is hashed, so actions that differ only in address share a hash.
     */
    @Override
    public int hashCode() {
        return HashCodeUtil.hash(23, _geoLocation);
    }

    @Override
    public String toString() {
        return "MapAction: geolocation="
                + _geoLocation
                + ", address=" + _address;
    }

    @Override
    public int getType() {
        return 7;
    }

    /**
     * The address for the location to open.
     */
    @NonNull
    public String getAddress() {
        return _address;
    }

    /** Get the geographic location
     *
     * @return geographic location, may be null
     */
    @Nullable
    public GeoLocation getGeoLocation() {
        return _geoLocation;
    }

    /** Set address value.
     *
     * @param address New value
     */
    public void setAddress(@NonNull String address) {
        _address = address;
    }
}
