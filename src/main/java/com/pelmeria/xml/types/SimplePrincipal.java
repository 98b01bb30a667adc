/*
 * A Principal with a username attribute. Principal's loadFrom and writeTo are empty, so the super
 * calls add nothing, and the element holds only the type tag, the namespace prefix and the
 * username.
 */
package com.pelmeria.xml.types;

public class SimplePrincipal extends Principal implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private java.lang.String username;
    
    public java.lang.String getUsername() {
        return username;
    }
    
    public void setUsername(java.lang.String username) {
        this.username = username;
    }
    
    public static SimplePrincipal createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        SimplePrincipal inst = (SimplePrincipal) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new SimplePrincipal();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        super.loadFrom(el);
        // Reassigned on each load, so a missing attribute replaces an earlier username.
        username = el.getAttributeValue("", "username");
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        el.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        el.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:SimplePrincipal");
        super.writeTo(el);
        
        // A null username writes no attribute, so reading that element back also yields no
        // username.
        if (username != null) {
            el.setAttribute("", "username", username);
        }
    }

    @Override
    public java.lang.Object clone() {
        // clone goes through this class's createFrom, so the copy keeps the username.
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
