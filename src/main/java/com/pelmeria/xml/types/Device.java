/*
 * Describes the client device as unqualified attributes on one element: platform, interface type,
 * OS name and version, manufacturer, model, app version, IP address and installation id.
 * createFrom chooses and fills an instance, loadFrom parses the attributes, writeTo emits them,
 * and clone round-trips through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Device extends SoapObject implements Cloneable {

    private final static long serialVersionUID = 1L;
    private DevicePlatform platform;
    private DeviceUserInterfaceType type;
    private String osName;
    private String osVersion;
    /**
     * A primitive, so it is never absent. It defaults to 0, is always written, and stays at its
     * current value when the attribute is missing on load.
     */
    private int osVersionNumber;
    private String manufacturer;
    private String model;
    private String applicationVersion;
    private String ipAddress;
    private String installationId;

    public DevicePlatform getPlatform() {
        return platform;
    }

    public void setPlatform(DevicePlatform value) {
        this.platform = value;
    }

    public DeviceUserInterfaceType getType() {
        return type;
    }

    public void setType(DeviceUserInterfaceType value) {
        this.type = value;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String value) {
        this.osName = value;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String value) {
        this.osVersion = value;
    }

    public int getOsVersionNumber() {
        return osVersionNumber;
    }

    public void setOsVersionNumber(int value) {
        this.osVersionNumber = value;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String value) {
        this.manufacturer = value;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String value) {
        this.applicationVersion = value;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String value) {
        this.installationId = value;
    }

    /**
     * A null element gives null. Otherwise the type attribute may select the instance, with a
     * plain Device as the fallback.
     */
    public static Device createFrom(Element root) {
        if (root == null) {
            return null;
        } else {
            Device obj = (Device) SoapUtil.createInstanceFromTypeAttr(root);
            if (obj == null) {
                obj = new Device();
            }
            obj.loadFrom(root);
            return obj;
        }
    }

    /**
     * The enum attributes and the version number keep their previous values when absent. The
     * string attributes are overwritten and become null when their attribute is missing.
     */
    @Override
    public void loadFrom(Element root) {
        String attr = null;
        attr = root.getAttributeValue("", "platform");
        if (attr != null) {
            // The attribute must be an exact constant name such as "ANDROID"; any other text
            // throws IllegalArgumentException.
            this.platform = DevicePlatform.valueOf(attr);
        }
        attr = root.getAttributeValue("", "type");
        if (attr != null) {
            this.type = DeviceUserInterfaceType.valueOf(attr);
        }
        attr = root.getAttributeValue("", "osName");
        this.osName = attr;
        attr = root.getAttributeValue("", "osVersion");
        this.osVersion = attr;
        attr = root.getAttributeValue("", "osVersionNumber");
        if (attr != null) {
            // Accepts plain decimal text only: "12" gives 12, while "12.1" throws
            // NumberFormatException.
            this.osVersionNumber = Integer.parseInt(attr);
        }
        attr = root.getAttributeValue("", "manufacturer");
        this.manufacturer = attr;
        attr = root.getAttributeValue("", "model");
        this.model = attr;
        attr = root.getAttributeValue("", "applicationVersion");
        this.applicationVersion = attr;
        attr = root.getAttributeValue("", "ipAddress");
        this.ipAddress = attr;
        attr = root.getAttributeValue("", "installationId");
        this.installationId = attr;
    }

    /**
     * Null fields produce no attribute, so they read back as null.
     */
    @Override
    public void writeTo(Element root) {
        if (this.platform != null) {
            root.setAttribute("", "platform", this.platform.name());
        }
        if (this.type != null) {
            root.setAttribute("", "type", this.type.name());
        }
        if (this.osName != null) {
            root.setAttribute("", "osName", this.osName);
        }
        if (this.osVersion != null) {
            root.setAttribute("", "osVersion", this.osVersion);
        }
        // Written even when never set, so a device built without a version number emits "0" and
        // reads back as 0, the same as a real 0.
        root.setAttribute("", "osVersionNumber", String.valueOf(this.osVersionNumber));
        if (this.manufacturer != null) {
            root.setAttribute("", "manufacturer", this.manufacturer);
        }
        if (this.model != null) {
            root.setAttribute("", "model", this.model);
        }
        if (this.applicationVersion != null) {
            root.setAttribute("", "applicationVersion", this.applicationVersion);
        }
        if (this.ipAddress != null) {
            root.setAttribute("", "ipAddress", this.ipAddress);
        }
        if (this.installationId != null) {
            root.setAttribute("", "installationId", this.installationId);
        }
    }

    /**
     * The copy is built purely from the written attributes. Every field survives because writeTo
     * and loadFrom use the same attribute names.
     */
    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return Device.createFrom(element);
    }

}
