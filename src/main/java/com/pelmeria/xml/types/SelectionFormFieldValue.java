/*
 * A FormFieldValue that adds the id of the chosen selection option, held as bytes and carried as a
 * Base64 attribute. loadFrom lets the superclass read first and then decodes the id. writeTo tags
 * the element with its type name before the superclass writes, then encodes the id.
 */
package com.pelmeria.xml.types;

public class SelectionFormFieldValue extends FormFieldValue implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private byte[] selectionOptionId;
    
    public byte[] getSelectionOptionId() {
        // Returns the stored array itself, so changes made by a caller show in this object.
        return selectionOptionId;
    }
    
    public void setSelectionOptionId(byte[] selectionOptionId) {
        this.selectionOptionId = selectionOptionId;
    }
    
    public static SelectionFormFieldValue createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        SelectionFormFieldValue inst = (SelectionFormFieldValue) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new SelectionFormFieldValue();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        super.loadFrom(el);
        String selectionOptionIdString = el.getAttributeValue("", "selectionOptionId");
        // Attribute text "AQID" decodes to the three bytes 1, 2, 3; an absent attribute leaves the
        // field unchanged.
        if (selectionOptionIdString != null) selectionOptionId = org.kobjects.base64.Base64.decode(selectionOptionIdString);
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        el.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        el.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:SelectionFormFieldValue");
        super.writeTo(el);
        
        if (selectionOptionId != null) {
            // Skipped when null, so a value with no selected option has no selectionOptionId
            // attribute.
            el.setAttribute("", "selectionOptionId", org.kobjects.base64.Base64.encode(selectionOptionId));
        }
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
