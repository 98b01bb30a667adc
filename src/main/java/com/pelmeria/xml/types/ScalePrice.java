/*
 * Extends Price with a list of ScalePriceEntry children, each stored as a scalePrice child element
 * in the types namespace. Reading rebuilds the list from those children after the superclass
 * fields are read. Writing sets the ScalePrice type tag, lets Price write its part, then appends
 * one child per entry in list order.
 */
package com.pelmeria.xml.types;

public class ScalePrice extends Price implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private java.util.List<ScalePriceEntry> scalePrice;
    
    public java.util.List<ScalePriceEntry> getScalePrice() {
        // Creates the list on first use, so callers can add entries to the returned list without
        // calling setScalePrice.
        if (scalePrice == null) scalePrice = new java.util.ArrayList<ScalePriceEntry>();
        return scalePrice;
    }
    
    public void setScalePrice(java.util.List<ScalePriceEntry> scalePrice) {
        this.scalePrice = scalePrice;
    }
    
    public static ScalePrice createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        ScalePrice inst = (ScalePrice) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new ScalePrice();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        super.loadFrom(el);
        
        // Replaces any existing list; an element with no scalePrice children yields an empty list
        // rather than null.
        scalePrice = new java.util.ArrayList<ScalePriceEntry>();
        java.util.List ells = com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getElements(el, "urn:com/pelmeria/xml/types", "scalePrice");
        for(int i=0; i<ells.size(); i++) {
            // Entries keep document order: three children give entries at indexes 0, 1 and 2.
            scalePrice.add(ScalePriceEntry.createFrom((org.kxml2.kdom.Element) ells.get(i)));
        }
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        el.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        el.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ScalePrice");
        super.writeTo(el);
        
        // A null list writes no children; each entry must be non-null, because writeTo is called
        // on it.
        if (scalePrice != null) {
            for(int i=0; i<scalePrice.size(); i++) {
                org.kxml2.kdom.Element child = el.createElement("urn:com/pelmeria/xml/types", "scalePrice");
                scalePrice.get(i).writeTo(child);
                el.addChild(org.kxml2.kdom.Node.ELEMENT, child);
            }
        }
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
