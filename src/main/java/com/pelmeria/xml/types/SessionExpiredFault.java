/*
 * Fault type with no fields: loadFrom and writeTo are empty, so only its class identifies it.
 * createFrom returns the helper's instance or a new one, and clone builds a new instance from an
 * empty element.
 */
package com.pelmeria.xml.types;

public class SessionExpiredFault extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;
    
    public static SessionExpiredFault createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        // A null helper result falls back to a new SessionExpiredFault; another type fails the
        // cast.
        SessionExpiredFault inst = (SessionExpiredFault) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new SessionExpiredFault();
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
