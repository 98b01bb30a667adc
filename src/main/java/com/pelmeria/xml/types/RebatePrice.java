/*
 * Extends Price with two long attributes, value and oldValue, which are read and written after
 * whatever Price itself handles. writeTo first tags the element with the RebatePrice type name and
 * the tns1 namespace prefix, then lets the superclass add its part, then adds both numbers.
 */
package com.pelmeria.xml.types;

public class RebatePrice extends Price implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private long value;
    
    public long getValue() {
        return value;
    }
    
    public void setValue(long value) {
        this.value = value;
    }
    private long oldValue;
    
    public long getOldValue() {
        return oldValue;
    }
    
    public void setOldValue(long oldValue) {
        this.oldValue = oldValue;
    }
    
    public static RebatePrice createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        RebatePrice inst = (RebatePrice) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new RebatePrice();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        super.loadFrom(el);
        String valueString = el.getAttributeValue("", "value");
        if (valueString != null) value = Long.parseLong(valueString);
        String oldValueString = el.getAttributeValue("", "oldValue");
        // Primitive longs cannot be null, so an absent attribute keeps the current value, 0 on a
        // fresh instance.
        if (oldValueString != null) oldValue = Long.parseLong(oldValueString);
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        el.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        el.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:RebatePrice");
        super.writeTo(el);
        
        // Always written, even when zero: a value of 0 produces value="0", whereas the optional
        // object fields of other types are skipped.
        el.setAttribute("", "value", String.valueOf(value));
        
        el.setAttribute("", "oldValue", String.valueOf(oldValue));
    }

    @Override
    public java.lang.Object clone() {
        // The round trip goes through RebatePrice.createFrom, so the copy carries both numbers and
        // the Price part.
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
