package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A key/value pair. The key is an attribute with no namespace, and the value is a child element's
 * text.
 */
public class Property extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;
    private String value;
    private String key;

    /**
     * Accessor (getter) for property value.
     *
     * @return the value to return
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Mutator (setter) for property value.
     *
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Accessor (getter) for property key.
     *
     * @return the value to return
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Mutator (setter) for property key.
     *
     * @param key the value to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @return     a new Property instance
     */
    public static Property createFrom(final Element element) {
        if (element == null) {
            return null;
        }

        Property instance =
            (Property) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new Property();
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

        // An absent value element keeps the current value, but the key is always overwritten.
        child = SoapUtil.getElement(element, "urn:com/pelmeria/xml", "value");

        if (child != null) {
            this.value = SoapUtil.getText(child);
        }

        // A missing key attribute sets key to null.
        this.key = element.getAttributeValue("", "key");
    }

    /**
     * Write this instance to the specified Element.
     *
     * @param element the element
     */
    @Override
    public void writeTo(final Element element) {
        Element child;

        // Null fields are omitted, so they stay null after a round trip.
        if (this.value != null) {
            child = element.createElement("urn:com/pelmeria/xml", "value");
            child.addChild(Element.TEXT, this.value);
            element.addChild(Element.ELEMENT, child);
        }

        if (this.key != null) {
            element.setAttribute("", "key", this.key);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {
        Element clone = new Element();
        this.writeTo(clone);

        return createFrom(clone);
    }
}
