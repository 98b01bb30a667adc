/*
 * One choice in a selection, with a byte id and a display text. Unlike the attribute-based types,
 * both travel as child elements with text content in the types namespace: the id as Base64 text
 * and the text as written. createFrom, writeTo and clone follow the same read, write and
 * copy-by-round-trip pattern.
 */
package com.pelmeria.xml.types;

public class SelectionOption extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private byte[] id;
    
    public byte[] getId() {
        return id;
    }
    
    public void setId(byte[] id) {
        this.id = id;
    }
    private java.lang.String text;
    
    public java.lang.String getText() {
        return text;
    }
    
    public void setText(java.lang.String text) {
        this.text = text;
    }
    
    public static SelectionOption createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        SelectionOption inst = (SelectionOption) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new SelectionOption();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        org.kxml2.kdom.Element idEl = com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getElement(el, "urn:com/pelmeria/xml/types", "id");
        // Either child may be missing; each is read only when present, and the field stays
        // unchanged otherwise.
        if (idEl != null) {
            String data = com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getText(idEl);
            // Base64 text such as "AQID" decodes to the bytes 1, 2, 3.
            if (data != null)
                id = org.kobjects.base64.Base64.decode(data);
        }
        org.kxml2.kdom.Element textEl = com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getElement(el, "urn:com/pelmeria/xml/types", "text");
        if (textEl != null)
            text = com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getText(textEl);
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        if (id != null) {
            org.kxml2.kdom.Element child = el.createElement("urn:com/pelmeria/xml/types", "id");
            // The encoded id goes in as a text node inside the id child, which is where loadFrom
            // reads it back from.
            child.addChild(org.kxml2.kdom.Node.TEXT, org.kobjects.base64.Base64.encode(id));
            el.addChild(org.kxml2.kdom.Node.ELEMENT, child);
        }
        
        // A null text writes no child, so the copy made by clone also has null text.
        if (text != null) {
            org.kxml2.kdom.Element child = el.createElement("urn:com/pelmeria/xml/types", "text");
            child.addChild(org.kxml2.kdom.Node.TEXT, text);
            el.addChild(org.kxml2.kdom.Node.ELEMENT, child);
        }
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
