/*
 * A Serializable holder for a postal address: street, street number and attribute, PO box, zip,
 * town, country, a deliverable flag, and an optional id and geolocation. Street, town and zip have
 * @NonNull getters and the other object getters are @Nullable. The setters store values without
 * checks, so those annotations hold only if callers keep them. AddressFactory fills this class
 * from SOAP data and copies every field back except the id and the location.
 */
package com.pelmeria.android.resources.address;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.geolocation.GeoLocation;

import java.io.Serializable;

public class PostalAddress implements Serializable {
    /**
     * Changing this value makes instances written by Java serialization under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 20120518L;

    @SerializableField(optional = true, position = 7, type = 13)
    private String _countryId;

    /**
     * As a primitive this starts as false on a new instance. AddressFactory sets it to true when
     * the SOAP value is absent.
     */
    @SerializableField(position = 0, type = 0)
    private boolean _deliverable;

    @SerializableField(optional = true, position = 9, type = 22)
    private GeoLocation _location;

    @SerializableField(optional = true, position = 4, type = 13)
    private String _poBox;

    @SerializableField(optional = true, position = 8, type = 22)
    private IdentByteArray _postalAddressId;

    @SerializableField(position = 1, type = 13)
    private String _street;

    @SerializableField(optional = true, position = 3, type = 13)
    private String _streetAttribute;

    @SerializableField(optional = true, position = 2, type = 13)
    private String _streetNumber;

    @SerializableField(position = 6, type = 13)
    private String _town;

    @SerializableField(position = 5, type = 13)
    private String _zip;


    /**
     * Includes every field, null ones printed as "null", and is meant for logging.
     */
    @Override
    public String toString() {
        return "PostalAddress [_deliverable=" + _deliverable + ", _street=" + _street
                + ", _streetNumber=" + _streetNumber + ", _streetAttribute="
                + _streetAttribute + ", _poBox=" + _poBox + ", _zip=" + _zip + ", _town="
                + _town + ", _countryId=" + _countryId + ", _postalAddressId="
                + _postalAddressId + ", _location=" + _location + "]";
    }

    @Nullable
    public String getCountryId() {
        return _countryId;
    }

    @Nullable
    public GeoLocation getLocation() {
        return _location;
    }

    @Nullable
    public String getPoBox() {
        return _poBox;
    }

    @Nullable
    public IdentByteArray getPostalAddressId() {
        return _postalAddressId;
    }

    @NonNull
    public String getStreet() {
        return _street;
    }

    @Nullable
    public String getStreetAttribute() {
        return _streetAttribute;
    }

    @Nullable
    public String getStreetNumber() {
        return _streetNumber;
    }

    @NonNull
    public String getTown() {
        return _town;
    }

    @NonNull
    public String getZip() {
        return _zip;
    }

    public boolean isDeliverable() {
        return _deliverable;
    }

    public void setCountryId(String _countryId) {
        this._countryId = _countryId;
    }

    public void setDeliverable(boolean _deliverable) {
        this._deliverable = _deliverable;
    }

    public void setLocation(GeoLocation _location) {
        this._location = _location;
    }

    public void setPoBox(String _poBox) {
        this._poBox = _poBox;
    }

    public void setPostalAddressId(IdentByteArray _postalAddressId) {
        this._postalAddressId = _postalAddressId;
    }

    public void setStreet(String _street) {
        this._street = _street;
    }

    public void setStreetAttribute(String _streetAttribute) {
        this._streetAttribute = _streetAttribute;
    }

    public void setStreetNumber(String _streetNumber) {
        this._streetNumber = _streetNumber;
    }

    public void setTown(String _town) {
        this._town = _town;
    }

    public void setZip(String _zip) {
        this._zip = _zip;
    }
}
