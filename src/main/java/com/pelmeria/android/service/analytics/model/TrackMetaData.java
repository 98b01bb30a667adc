/*
 * Copies a Device field by field when built with the Device constructor; the no-argument
 * constructor leaves every field at its default for the serializer to fill. The eight String
 * fields at positions 0 to 5, 7 and 8 are marked optional, so null is allowed there. The int at
 * position 6 is not marked optional, and a freshly constructed instance holds 0 there.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.xml.types.Device;

/**
 * The device the analytics messages come from; stored once as analytics metadata (resource 107)
 * and sent with them.
 */
public class TrackMetaData {

    @SerializableField(position = 0, type = 13, optional = true)
    private String _platform;

    @SerializableField(position = 1, type = 13, optional = true)
    private String _type;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _manufacturer;

    @SerializableField(position = 3, type = 13, optional = true)
    private String _model;

    @SerializableField(position = 4, type = 13, optional = true)
    private String _osName;

    @SerializableField(position = 5, type = 13, optional = true)
    private String _osVersion;

    @SerializableField(position = 6, type = 6)
    private int _osVersionNumber;

    @SerializableField(position = 7, type = 13, optional = true)
    private String _applicationVersion;

    @SerializableField(position = 8, type = 13, optional = true)
    private String _installationId;

    /**
     * For deserialization.
     */
    public TrackMetaData() {
    }

    /**
     * device must not be null, because every getter is called on it directly.
     */
    public TrackMetaData(Device device) {
        // Platform and type are enums stored by name(); a null enum gives a null field instead of
        // a NullPointerException, which the optional flag permits.
        _platform = (device.getPlatform() != null) ? device.getPlatform().name() : null;
        _type = (device.getType() != null) ? device.getType().name() : null;
        // Plain strings are copied as given, including null, which their optional flag allows.
        _manufacturer = device.getManufacturer();
        _model = device.getModel();
        _osName = device.getOsName();
        _osVersion = device.getOsVersion();
        // The numeric OS version is copied directly; unlike the strings, it cannot be null.
        _osVersionNumber = device.getOsVersionNumber();
        _applicationVersion = device.getApplicationVersion();
        _installationId = device.getInstallationId();
    }

}
