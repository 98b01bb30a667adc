/*
 * Base type for the cells in a CellGroup. It holds no data, so loadFrom and writeTo are empty, and
 * subclasses such as ActionCell call them before adding their own content. createFrom falls back
 * to a plain Cell when SoapUtil supplies no instance.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Cell extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;

    public static Cell createFrom(Element element) {
        if (element == null) {
            return null;
        }
        Cell result = (Cell) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new Cell();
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
