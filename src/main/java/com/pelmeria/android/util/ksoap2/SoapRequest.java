/*
 * Builds an outgoing body Element, with parameters appended in call order. For example, new
 * SoapRequest("urn:x", "get") followed by addParameter("id", "7") yields get containing id with
 * text 7, both in urn:x.
 */
package com.pelmeria.android.util.ksoap2;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;

import org.kxml2.kdom.Element;

/**
 * The body element of a request: the operation name in the service namespace, with one child
 * element per parameter in the same namespace.
 */
public class SoapRequest {
    private final String _namespace;
    private final Element _element = new Element();

    public SoapRequest(String namespace, String operation) {
        _namespace = namespace;
        _element.setNamespace(namespace);
        _element.setName(operation);
    }

    public void addParameter(String name, String value) {
        // createElement only makes the child; addChild below attaches it.
        Element child = _element.createElement(_namespace, name);
        child.addChild(Element.TEXT, value);
        _element.addChild(Element.ELEMENT, child);
    }

    public void addParameter(String name, SoapObject value) {
        Element child = _element.createElement(_namespace, name);
        // The SoapObject writes its own content into the child, which is already named.
        value.writeTo(child);
        _element.addChild(Element.ELEMENT, child);
    }

    public Element getElement() {
        return _element;
    }
}
