/*
 * Carries no data of its own: loadFrom and writeTo are empty, so createFrom yields an instance
 * with nothing read, and clone returns a new object built from an empty element.
 */
package com.pelmeria.xml.types;

public class PriceFields extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;
    
    public static PriceFields createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        // A null result from the helper falls back to a plain PriceFields; any other type fails
        // the cast.
        PriceFields inst = (PriceFields) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new PriceFields();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
