/*
 * Converts between this app's Location and the XML Location type by copying latitude and
 * longitude. Neither method checks for null, so a null argument throws a NullPointerException.
 */
package com.pelmeria.android.resources.geolocation;

public class LocationFactory {

    public Location buildLocation(com.pelmeria.xml.common.Location soapLocation) {

        return new Location(soapLocation.getLatitude(), soapLocation.getLongitude());
    }

    public com.pelmeria.xml.common.Location buildSoapLocation(Location location) {

        com.pelmeria.xml.common.Location soapLocation = new com.pelmeria.xml.common.Location();
        soapLocation.setLatitude(location.getLatitude());
        soapLocation.setLongitude(location.getLongitude());
        return soapLocation;
    }
}
