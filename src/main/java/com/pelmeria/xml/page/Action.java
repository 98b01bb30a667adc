/*
 * Base type for the actions in page XML. It carries no data, so loadFrom and writeTo do nothing,
 * and subclasses call them before handling their own children and attributes. createFrom falls
 * back to a plain Action when SoapUtil gives no instance.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Action extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;

    public static Action createFrom(Element element) {
        if (element == null) {
            return null;
        }
        Action result = (Action) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new Action();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
    }

    @Override
    public void writeTo(Element element) {
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
