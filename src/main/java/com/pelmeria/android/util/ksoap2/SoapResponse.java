/*
 * Wraps a body element from an answer and finds the element that holds its returned value.
 */
package com.pelmeria.android.util.ksoap2;

import org.kxml2.kdom.Element;

/**
 * The body element of an answer (the operation's response wrapper). Its first child element holds
 * the returned value.
 */
public class SoapResponse {
    private final Element _element;

    public SoapResponse(Element element) {
        _element = element;
    }

    /**
     * @return the element holding the returned value, or null when the operation returned nothing
     */
    public Element getResponseElement() {
        for (int i = 0; i < _element.getChildCount(); i++) {
            // Text children, such as whitespace between tags, are skipped. The first element child
            // is returned and any later ones are ignored.
            if (_element.getType(i) == Element.ELEMENT) {
                return _element.getElement(i);
            }
        }

        return null;
    }
}
