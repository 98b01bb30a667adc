/*
 * OnRequestPrice is a Price subtype with no fields of its own. It reads exactly what Price reads,
 * and its only difference on output is that it marks the element with its own xsi:type before the
 * inherited content is written.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class OnRequestPrice extends Price implements Cloneable {

    private static final long serialVersionUID = 1L;

    public OnRequestPrice() {
    }

    public static OnRequestPrice createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        OnRequestPrice instance = (OnRequestPrice) SoapUtil
                .createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new OnRequestPrice();
        }
        instance.loadFrom(elem);
        return instance;
    }

    public void loadFrom(Element elem) {
        super.loadFrom(elem);
    }

    /**
     * The tns1 prefix is bound to the types namespace first, so the type value
     * "tns1:OnRequestPrice" resolves against it. The inherited priceDetail and priceFields
     * children and the id attribute then go into the same element.
     */
    public void writeTo(Element elem) {
        String uri = "urn:com/pelmeria/xml/types";
        elem.setPrefix("tns1", uri);
        elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
                "tns1:OnRequestPrice");
        super.writeTo(elem);
    }

    /**
     * Makes a copy by writing to a scratch element and parsing it back. Only what writeTo emits
     * reaches the copy.
     */
    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return OnRequestPrice.createFrom(elem);
    }
}
