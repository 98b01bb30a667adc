package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Login reply holding a permission list, a session id and key/value properties.
 */
public class LoginResult extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;
    private List<String> permissions;
    private String sessionId;
    private List<Property> property;

    /**
     * Accessor (getter) for property permissions.
     *
     * @return the value to return
     */
    public List<String> getPermissions() {
        // Lazily creates the list, so callers never receive null.
        if (this.permissions == null) {
            this.permissions = new ArrayList<String>();
        }

        return this.permissions;
    }

    /**
     * Mutator (setter) for property permissions.
     *
     * @param permissions the value to set
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * Accessor (getter) for property sessionId.
     *
     * @return the value to return
     */
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Mutator (setter) for property sessionId.
     *
     * @param sessionId the value to set
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Accessor (getter) for property property.
     *
     * @return the value to return
     */
    public List<Property> getProperty() {
        if (this.property == null) {
            this.property = new ArrayList<Property>();
        }

        return this.property;
    }

    /**
     * Mutator (setter) for property property.
     *
     * @param property the value to set
     */
    public void setProperty(List<Property> property) {
        this.property = property;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @return     a new LoginResult instance
     */
    public static LoginResult createFrom(final Element element) {
        if (element == null) {
            return null;
        }

        LoginResult instance =
            (LoginResult) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new LoginResult();
        }

        instance.loadFrom(element);

        return instance;
    }

    /**
     * Populate properties of instance from the specified Element.
     *
     * @param element the element
     */
    @Override
    public void loadFrom(final Element element) {
        Element child;
        List children;

        // The list is rebuilt on each load. Each permissions element adds its text in document
        // order, so an absent element gives an empty list.
        this.permissions = new ArrayList<String>();
        children = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "permissions");

        for (int i = 0; i < children.size(); i++) {
            this.permissions.add(SoapUtil.getText((Element) children.get(i)));
        }

        // A missing sessionId element leaves the previous value in place.
        child = SoapUtil.getElement(element, "urn:com/pelmeria/xml", "sessionId");

        if (child != null) {
            this.sessionId = SoapUtil.getText(child);
        }

        // Property entries are parsed one per element, in document order.
        this.property = new ArrayList<Property>();
        children = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "property");

        for (int i = 0; i < children.size(); i++) {
            this.property.add(Property.createFrom((Element) children.get(i)));
        }
    }

    /**
     * Write this instance to the specified Element.
     *
     * @param element the element
     */
    @Override
    public void writeTo(final Element element) {
        Element child;

        // Each permission is written as a separate repeated element, mirroring how loadFrom reads
        // them.
        if (this.permissions != null) {
            for (int i = 0; i < this.permissions.size(); i++) {
                child = element.createElement("urn:com/pelmeria/xml", "permissions");
                child.addChild(Element.TEXT, this.permissions.get(i));
                element.addChild(Element.ELEMENT, child);
            }
        }

        if (this.sessionId != null) {
            child = element.createElement("urn:com/pelmeria/xml", "sessionId");
            child.addChild(Element.TEXT, this.sessionId);
            element.addChild(Element.ELEMENT, child);
        }

        if (this.property != null) {
            for (int i = 0; i < this.property.size(); i++) {
                child = element.createElement("urn:com/pelmeria/xml", "property");
                this.property.get(i).writeTo(child);
                element.addChild(Element.ELEMENT, child);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {
        // Copies by writing to XML and parsing back, so the clone has independent lists.
        Element clone = new Element();
        this.writeTo(clone);

        return createFrom(clone);
    }
}
