/*
 * OrderFault maps to an element without reading or writing any content. createFrom returns null
 * for a null element and otherwise an instance whose loadFrom leaves it unchanged.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class OrderFault extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    public OrderFault() {
    }

    public static OrderFault createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        OrderFault instance = (OrderFault) SoapUtil
                .createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new OrderFault();
        }
        instance.loadFrom(elem);
        return instance;
    }

    public void loadFrom(Element elem) {
    }

    public void writeTo(Element elem) {
    }

    /**
     * Because writeTo adds nothing, the copy is built from an empty element and takes nothing from
     * this object.
     */
    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return OrderFault.createFrom(elem);
    }
}
