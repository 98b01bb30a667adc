/*
 * Converts addresses in both directions between the app's Address and PostalAddress classes and
 * the com.pelmeria.xml.types SOAP classes. Person data is handed to a PersonFactory. New Address
 * objects are created from the Resource's class and get a fresh fields object. Missing SOAP
 * booleans get defaults: readonly becomes false and deliverable becomes true. Going to SOAP, the
 * fields object and the postal address id and location are not copied.
 */
package com.pelmeria.android.resources.address;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.resources.geolocation.LocationFactory;
import com.pelmeria.android.resources.person.PersonFactory;

public class AddressFactory {

    private Resource _resource;

    private PersonFactory _personFactory;
    private LocationFactory _locationFactory;


    public AddressFactory(Resource resource) {
        _resource = resource;
        _personFactory = new PersonFactory();
        _locationFactory = new LocationFactory();
    }

    /**
     * The SOAP address must not be null. A missing person or postal address leaves the matching
     * field null instead of failing.
     */
    public Address buildAddress(com.pelmeria.xml.types.Address soapAddress) {
        Address address;
        address = createAddress();
        Boolean readonly = soapAddress.isReadonly();
        // isReadonly returns a Boolean that may be null; checking it before unboxing avoids a
        // NullPointerException, so null gives false.
        address.setReadOnly(readonly != null ? readonly : false);

        if (soapAddress.getPerson() != null)
            address.setPerson(_personFactory.buildPerson(soapAddress.getPerson()));

        if (soapAddress.getPostalAddress() != null)
            address.setPostalAddress(buildPostalAddress(soapAddress.getPostalAddress()));

        return address;
    }

    public PostalAddress buildPostalAddress(com.pelmeria.xml.types.PostalAddress soapPostalAddress) {
        PostalAddress postalAddress = new PostalAddress();
        Boolean deliverable = soapPostalAddress.isDeliverable();
        // An absent flag counts as deliverable, so null gives true; the opposite of the readonly
        // default.
        postalAddress.setDeliverable(deliverable != null ? deliverable : true);
        // The SOAP country code is stored as the model's countryId, and getCountryId maps back to
        // it in buildSoapPostalAddress.
        postalAddress.setCountryId(soapPostalAddress.getCountryCode());
        postalAddress.setPoBox(soapPostalAddress.getPostOfficeBox());
        postalAddress.setStreet(soapPostalAddress.getStreet());
        postalAddress.setStreetNumber(soapPostalAddress.getStreetNumber());
        postalAddress.setStreetAttribute(soapPostalAddress.getStreetAttribute());
        postalAddress.setTown(soapPostalAddress.getTown());
        postalAddress.setZip(soapPostalAddress.getZip());
        return postalAddress;
    }

    public com.pelmeria.xml.types.Address buildSoapAddress(Address address) {
        com.pelmeria.xml.types.Address soapAddress = new com.pelmeria.xml.types.Address();

        if (address.getPerson() != null)
            soapAddress.setPerson(_personFactory.buildSoapPerson(address.getPerson()));

        if (address.getPostalAddress() != null)
            soapAddress.setPostalAddress(buildSoapPostalAddress(address.getPostalAddress()));

        // Always set, unlike person and postal address, so the SOAP readonly flag is never left
        // null.
        soapAddress.setReadonly(address.isReadOnly());

        return soapAddress;
    }

    public com.pelmeria.xml.types.PostalAddress buildSoapPostalAddress(PostalAddress postalAddress) {
        com.pelmeria.xml.types.PostalAddress soapPostalAddress = new com.pelmeria.xml.types.PostalAddress();

        // Boolean
        soapPostalAddress.setDeliverable(postalAddress.isDeliverable());

        // Text simple types
        soapPostalAddress.setCountryCode(postalAddress.getCountryId());
        soapPostalAddress.setPostOfficeBox(postalAddress.getPoBox());
        soapPostalAddress.setStreet(postalAddress.getStreet());
        soapPostalAddress.setStreetNumber(postalAddress.getStreetNumber());
        soapPostalAddress.setStreetAttribute(postalAddress.getStreetAttribute());
        soapPostalAddress.setTown(postalAddress.getTown());
        soapPostalAddress.setZip(postalAddress.getZip());

        return soapPostalAddress;
    }

    public Address createAddress() {
        try {
            // The Resource's class must be Address or a subclass with an accessible no-argument
            // constructor. Otherwise the cast or reflection throws, and the error is rethrown as
            // IllegalStateException with the original as its cause.
            Address newInstance = (Address) _resource.getResourceClass().newInstance();
            newInstance.setFields(createAddressFields());
            return newInstance;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }

    }

    @NonNull
    public AddressFields createAddressFields() {
        return _resource.createInstance(AddressFields.class);
    }

}
