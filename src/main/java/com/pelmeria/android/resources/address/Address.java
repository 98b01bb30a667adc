/*
 * Holds one address: a person and a postal address, either of which may be null, plus a read-only
 * flag and a fields object, each reached by a plain getter and setter. AddressFactory builds
 * instances from the SOAP address type and copies them back, and it gives every new instance a
 * fresh fields object.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.Person;

public class Address {
    @SerializableField(optional = true, position = 1, type = 22)
    private Person _person;
    @SerializableField(optional = true, position = 2, type = 22)
    private PostalAddress _postalAddress;
    /**
     * AddressFactory sets this to false when the SOAP address carries no readonly value.
     */
    @SerializableField(position = 0, type = 0)
    private boolean _readOnly;
    /**
     * Filled by AddressFactory.createAddress; buildSoapAddress does not copy it to the SOAP side.
     */
    @SerializableField(position = 3, type = 22)
    private AddressFields _fields;


    @Override
    public String toString() {
        return "Address [_readOnly=" + _readOnly + ", _person=" + _person
                + ", _postalAddress=" + _postalAddress + ", _fields=" + _fields + "]";
    }

    public AddressFields getFields() {
        return _fields;
    }

    public Person getPerson() {
        return _person;
    }

    public PostalAddress getPostalAddress() {
        return _postalAddress;
    }

    /**
     * True only when the person is a JuristicPerson or a subclass of it; a null person gives
     * false.
     */
    public boolean isCompanyAddress() {
        return _person != null && _person instanceof JuristicPerson;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setFields(AddressFields fields) {
        _fields = fields;
    }

    public void setPerson(Person person) {
        _person = person;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        _postalAddress = postalAddress;
    }

    public void setReadOnly(boolean readOnly) {
        this._readOnly = readOnly;
    }
}
