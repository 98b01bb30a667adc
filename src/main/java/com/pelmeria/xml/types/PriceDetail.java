/*
 * Maps a price line between an XML element and two fields: a text attribute and an optional long
 * price attribute. createFrom takes an instance from the SoapUtil helper, or makes a new one, and
 * fills it with loadFrom. writeTo does the reverse, and clone chains the two through a fresh
 * element.
 */
package com.pelmeria.xml.types;

public class PriceDetail extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private java.lang.String text;
    
    public java.lang.String getText() {
        return text;
    }
    
    public void setText(java.lang.String text) {
        this.text = text;
    }
    private java.lang.Long price;
    
    public java.lang.Long getPrice() {
        return price;
    }
    
    public void setPrice(java.lang.Long price) {
        this.price = price;
    }
    
    public static PriceDetail createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        // If the helper returns an object that is not a PriceDetail, this cast throws
        // ClassCastException.
        PriceDetail inst = (PriceDetail) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new PriceDetail();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        text = el.getAttributeValue("", "text");
        String priceString = el.getAttributeValue("", "price");
        // An absent attribute leaves price unchanged, which is null on a new instance; "1250"
        // becomes 1250L, and non-numeric text throws NumberFormatException.
        if (priceString != null) price = Long.parseLong(priceString);
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        if (text != null) {
            el.setAttribute("", "text", text);
        }
        
        if (price != null) {
            el.setAttribute("", "price", price.toString());
        }
    }

    @Override
    public java.lang.Object clone() {
        // Copies by writing to a blank element and parsing it back, so null fields stay null in
        // the copy.
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
