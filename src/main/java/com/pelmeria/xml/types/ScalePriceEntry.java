/*
 * Pairs a nested Price, stored as a child element named price, with an int limit attribute.
 * loadFrom reads both. writeTo emits the child only when a price is set and always emits the
 * limit. clone round-trips through a new element.
 */
package com.pelmeria.xml.types;

public class ScalePriceEntry extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private Price price;
    
    public Price getPrice() {
        return price;
    }
    
    public void setPrice(Price price) {
        this.price = price;
    }
    private int limit;
    
    public int getLimit() {
        return limit;
    }
    
    public void setLimit(int limit) {
        this.limit = limit;
    }
    
    public static ScalePriceEntry createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        ScalePriceEntry inst = (ScalePriceEntry) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new ScalePriceEntry();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        // The child lookup result goes straight to Price.createFrom, so the concrete Price subtype
        // is decided there.
        price = Price.createFrom(com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getElement(el, "urn:com/pelmeria/xml/types", "price"));
        String limitString = el.getAttributeValue("", "limit");
        // An absent limit keeps the current value, 0 on a new entry; limit="5" gives 5.
        if (limitString != null) limit = Integer.parseInt(limitString);
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        if (price != null) {
            // The child is created and filled first, then attached to this element.
            org.kxml2.kdom.Element child = el.createElement("urn:com/pelmeria/xml/types", "price");
            price.writeTo(child);
            el.addChild(org.kxml2.kdom.Node.ELEMENT, child);
        }
        
        // Written even when 0, so limit="0" always appears.
        el.setAttribute("", "limit", String.valueOf(limit));
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
