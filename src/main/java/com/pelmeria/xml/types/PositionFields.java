/*
 * PositionFields is a type without fields whose loadFrom and writeTo do nothing. createFrom
 * returns null for a null element and otherwise an instance, which Position stores when a
 * positionFields child exists.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class PositionFields extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    public PositionFields() {
    }

    public static PositionFields createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        PositionFields instance = (PositionFields) SoapUtil
                .createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new PositionFields();
        }
        instance.loadFrom(elem);
        return instance;
    }

    public void loadFrom(Element elem) {
    }

    public void writeTo(Element elem) {
    }

    /**
     * writeTo leaves the scratch element empty, so the copy holds nothing taken from this object.
     */
    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return PositionFields.createFrom(elem);
    }
}
