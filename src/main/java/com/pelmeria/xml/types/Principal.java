/*
 * Base type with no fields: its loadFrom and writeTo do nothing, and SimplePrincipal calls them
 * through super before handling its own username attribute. createFrom and clone follow the usual
 * pattern of helper lookup, fallback to a new instance and a write-then-read copy.
 */
package com.pelmeria.xml.types;

public class Principal extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;
    
    public static Principal createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        // A null helper result gives a plain Principal.
        Principal inst = (Principal) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new Principal();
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
