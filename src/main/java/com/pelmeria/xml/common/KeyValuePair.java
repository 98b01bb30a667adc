/*
 * Holds a string key and a string value, stored as the "key" and "value" attributes of a kXML
 * Element with no child elements. createFrom makes an instance and fills it through loadFrom,
 * writeTo does the reverse, and clone chains the two through a temporary Element.
 */
package com.pelmeria.xml.common;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A key-value pair.
 */
public class KeyValuePair extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    /**
     * Returns the key.
     *
     * @return key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Sets the key.
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the value.
     *
     * @return value
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Sets the value.
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns null for a null element. Otherwise it uses the instance SoapUtil returns, which must
     * be a KeyValuePair for the cast to succeed, or else a new KeyValuePair.
     */
    public static KeyValuePair createFrom(Element element) {
        if (element == null) {
            return null;
        }
        KeyValuePair result = (KeyValuePair) SoapUtil
                .createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new KeyValuePair();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        this.key = element.getAttributeValue("", "key");
        this.value = element.getAttributeValue("", "value");
    }

    @Override
    public void writeTo(Element element) {
        // A null field is left out rather than written, so after a round trip it comes back as
        // null from the absent attribute.
        if (this.key != null) {
            element.setAttribute("", "key", this.key);
        }
        if (this.value != null) {
            element.setAttribute("", "value", this.value);
        }
    }

    @Override
    public Object clone() {
        // Copies by writing this object to a fresh Element and reading it back, so the clone holds
        // only what writeTo emits.
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
