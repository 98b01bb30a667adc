/*
 * PostalAddress maps a postal address to a kxml2 element. It has an optional location child in the
 * types namespace; street parts, post office box, zip, town, country code, a Base64 identifier and
 * a deliverable flag are unqualified attributes. createFrom fills an instance through loadFrom,
 * writeTo mirrors it, and clone round-trips through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.common.Location;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class PostalAddress extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * The type comes from the common package, yet it is read and written as a child element in the
     * types namespace.
     */
    private Location location;

    private String street;

    private String streetNumber;

    private String streetAttribute;

    private String postOfficeBox;

    private String zip;

    private String town;

    private String countryCode;

    /**
     * Raw bytes, carried as Base64 text in the postalAddressId attribute.
     */
    private byte[] postalAddressId;

    /**
     * Null means not set and is not written; otherwise it is true or false.
     */
    private Boolean deliverable;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getStreetAttribute() {
        return streetAttribute;
    }

    public void setStreetAttribute(String streetAttribute) {
        this.streetAttribute = streetAttribute;
    }

    public String getPostOfficeBox() {
        return postOfficeBox;
    }

    public void setPostOfficeBox(String postOfficeBox) {
        this.postOfficeBox = postOfficeBox;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public byte[] getPostalAddressId() {
        return postalAddressId;
    }

    public void setPostalAddressId(byte[] postalAddressId) {
        this.postalAddressId = postalAddressId;
    }

    /**
     * Returns the wrapper, so it can be null when the attribute was absent.
     */
    public Boolean isDeliverable() {
        return deliverable;
    }

    public void setDeliverable(Boolean deliverable) {
        this.deliverable = deliverable;
    }

    /**
     * A null element gives null. When the type-attribute lookup yields null, a plain instance is
     * built before loadFrom runs.
     */
    public static PostalAddress createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        PostalAddress instance = (PostalAddress) SoapUtil
                .createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new PostalAddress();
        }
        instance.loadFrom(elem);
        return instance;
    }

    /**
     * The seven text attributes are assigned unconditionally, so missing ones become null.
     * postalAddressId and deliverable change only when their attribute exists, so a reused
     * instance keeps old values for those two.
     */
    public void loadFrom(Element elem) {
        location = Location.createFrom(SoapUtil.getElement(elem,
                "urn:com/pelmeria/xml/types", "location"));
        street = elem.getAttributeValue("", "street");
        streetNumber = elem.getAttributeValue("", "streetNumber");
        streetAttribute = elem.getAttributeValue("", "streetAttribute");
        postOfficeBox = elem.getAttributeValue("", "postOfficeBox");
        zip = elem.getAttributeValue("", "zip");
        town = elem.getAttributeValue("", "town");
        countryCode = elem.getAttributeValue("", "countryCode");
        {
            String str = elem.getAttributeValue("", "postalAddressId");
            if (str != null) {
                postalAddressId = Base64.decode(str);
            }
        }
        {
            String str = elem.getAttributeValue("", "deliverable");
            if (str != null) {
                // Only exactly "true" gives true, so deliverable="True" reads as false.
                deliverable = "true".equals(str);
            }
        }
    }

    /**
     * Writes at most one child element, location. Every other field becomes an attribute, and null
     * fields are omitted so they read back as null.
     */
    public void writeTo(Element elem) {
        Element child = null;
        if (location != null) {
            child = elem
                    .createElement("urn:com/pelmeria/xml/types", "location");
            location.writeTo(child);
            elem.addChild(Element.ELEMENT, child);
        }
        if (street != null) {
            elem.setAttribute("", "street", street);
        }
        if (streetNumber != null) {
            elem.setAttribute("", "streetNumber", streetNumber);
        }
        if (streetAttribute != null) {
            elem.setAttribute("", "streetAttribute", streetAttribute);
        }
        if (postOfficeBox != null) {
            elem.setAttribute("", "postOfficeBox", postOfficeBox);
        }
        if (zip != null) {
            elem.setAttribute("", "zip", zip);
        }
        if (town != null) {
            elem.setAttribute("", "town", town);
        }
        if (countryCode != null) {
            elem.setAttribute("", "countryCode", countryCode);
        }
        if (postalAddressId != null) {
            // Encoded as Base64 text, the form loadFrom decodes.
            elem.setAttribute("", "postalAddressId", Base64
                    .encode(postalAddressId));
        }
        if (deliverable != null) {
            // Written as "true" or "false", both of which loadFrom maps back exactly.
            elem.setAttribute("", "deliverable", deliverable.toString());
        }
    }

    /**
     * The copy is rebuilt by parsing, so only fields writeTo emits survive, which here is all of
     * them.
     */
    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return PostalAddress.createFrom(elem);
    }
}
