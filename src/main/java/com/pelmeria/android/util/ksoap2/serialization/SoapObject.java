/*
 * Base type for values carried in SOAP messages. Subclasses map their fields to and from an
 * element and remain Serializable.
 */
package com.pelmeria.android.util.ksoap2.serialization;

import org.kxml2.kdom.Element;

import java.io.Serializable;

/**
 * A value of a SOAP message that reads itself from and writes itself to an XML element.
 */
public abstract class SoapObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract void loadFrom(Element element);

    public abstract void writeTo(Element element);
}
