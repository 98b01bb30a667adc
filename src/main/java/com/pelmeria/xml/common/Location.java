/*
 * Holds a latitude and a longitude as doubles, stored as the "latitude" and "longitude" attributes
 * of a kXML Element. createFrom makes an instance and fills it with loadFrom, and writeTo emits
 * both attributes. clone passes the object through a fresh Element and back.
 */
package com.pelmeria.xml.common;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Location extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0.0 until it is set or loaded, and a missing attribute on load leaves it unchanged.
     */
    private double latitude;

    private double longitude;

    /**
     * Returns the latitude.
     *
     * @return latitude
     */
    public double getLatitude() {
        return this.latitude;
    }

    /**
     * Sets the latitude.
     *
     * @param latitude
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the longitude.
     *
     * @return longitude
     */
    public double getLongitude() {
        return this.longitude;
    }

    /**
     * Sets the longitude.
     *
     * @param longitude
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static Location createFrom(Element element) {
        if (element == null) {
            return null;
        }
        Location result = (Location) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new Location();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        // Each attribute is parsed only if it is present. A non-numeric value makes
        // Double.parseDouble throw NumberFormatException.
        String latitudeValue = element.getAttributeValue("", "latitude");
        if (latitudeValue != null) {
            this.latitude = Double.parseDouble(latitudeValue);
        }
        String longitudeValue = element.getAttributeValue("", "longitude");
        if (longitudeValue != null) {
            this.longitude = Double.parseDouble(longitudeValue);
        }
    }

    @Override
    public void writeTo(Element element) {
        // Both values are always written, even 0.0, because a double has no null. String.valueOf
        // gives text such as "52.37", which parseDouble reads back to the same double.
        element.setAttribute("", "latitude", String.valueOf(this.latitude));
        element.setAttribute("", "longitude", String.valueOf(this.longitude));
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
