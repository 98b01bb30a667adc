/*
 * OrderDetailFields is a type without fields. loadFrom reads nothing and writeTo writes nothing,
 * yet createFrom still returns an instance for any non-null element, so OrderDetail holds a
 * non-null value whenever the orderDetailFields child is present.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class OrderDetailFields extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    public OrderDetailFields() {
    }

    public static OrderDetailFields createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        OrderDetailFields instance = (OrderDetailFields) SoapUtil
                .createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new OrderDetailFields();
        }
        instance.loadFrom(elem);
        return instance;
    }

    public void loadFrom(Element elem) {
    }

    public void writeTo(Element elem) {
    }

    /**
     * The round trip passes an empty element, so the copy carries no state taken from this object.
     */
    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return OrderDetailFields.createFrom(elem);
    }
}
