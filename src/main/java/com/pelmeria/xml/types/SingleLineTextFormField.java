/*
 * A FormField describing a one-line text input: a prefilled value, a keyboard type, a mandatory
 * flag, a minimum and maximum length, and a hint, all stored as optional attributes. loadFrom
 * reads the superclass part first and then each attribute. writeTo tags the element with its type
 * name and namespace prefix, lets FormField write, then emits only the attributes whose fields are
 * non-null. clone copies through a write-then-read round trip.
 */
package com.pelmeria.xml.types;

public class SingleLineTextFormField extends FormField implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private java.lang.String prefilledValue;
    
    public java.lang.String getPrefilledValue() {
        return prefilledValue;
    }
    
    public void setPrefilledValue(java.lang.String prefilledValue) {
        this.prefilledValue = prefilledValue;
    }
    private KeyboardType keyboardType;
    
    public KeyboardType getKeyboardType() {
        return keyboardType;
    }
    
    public void setKeyboardType(KeyboardType keyboardType) {
        this.keyboardType = keyboardType;
    }
    private java.lang.Boolean mandatory;
    
    /**
     * Returns a Boolean that is null when the flag was never set or read; unboxing it in a
     * condition then throws NullPointerException.
     */
    public java.lang.Boolean isMandatory() {
        return mandatory;
    }
    
    public void setMandatory(java.lang.Boolean mandatory) {
        this.mandatory = mandatory;
    }
    /**
     * Boxed so that an unset bound can be told apart from zero and left out of the output.
     */
    private java.lang.Integer minLength;
    
    public java.lang.Integer getMinLength() {
        return minLength;
    }
    
    public void setMinLength(java.lang.Integer minLength) {
        this.minLength = minLength;
    }
    private java.lang.Integer maxLength;
    
    public java.lang.Integer getMaxLength() {
        return maxLength;
    }
    
    public void setMaxLength(java.lang.Integer maxLength) {
        this.maxLength = maxLength;
    }
    private java.lang.String hint;
    
    public java.lang.String getHint() {
        return hint;
    }
    
    public void setHint(java.lang.String hint) {
        this.hint = hint;
    }
    
    public static SingleLineTextFormField createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        SingleLineTextFormField inst = (SingleLineTextFormField) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new SingleLineTextFormField();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        super.loadFrom(el);
        prefilledValue = el.getAttributeValue("", "prefilledValue");
        String keyboardTypeString = el.getAttributeValue("", "keyboardType");
        // The attribute must match a KeyboardType constant name exactly; otherwise valueOf throws
        // IllegalArgumentException.
        if (keyboardTypeString != null) keyboardType = KeyboardType.valueOf(keyboardTypeString);
        String mandatoryString = el.getAttributeValue("", "mandatory");
        // Only the exact string "true" gives true; "TRUE", "1" or "yes" all become false, while an
        // absent attribute leaves the field null.
        if (mandatoryString != null) mandatory = "true".equals(mandatoryString);
        String minLengthString = el.getAttributeValue("", "minLength");
        // minLength="3" gives 3; non-numeric text throws NumberFormatException.
        if (minLengthString != null) minLength = Integer.parseInt(minLengthString);
        String maxLengthString = el.getAttributeValue("", "maxLength");
        if (maxLengthString != null) maxLength = Integer.parseInt(maxLengthString);
        hint = el.getAttributeValue("", "hint");
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        // The type tag is set before FormField writes its attributes.
        el.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        el.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:SingleLineTextFormField");
        super.writeTo(el);
        
        if (prefilledValue != null) {
            el.setAttribute("", "prefilledValue", prefilledValue);
        }
        
        if (keyboardType != null) {
            el.setAttribute("", "keyboardType", keyboardType.name());
        }
        
        if (mandatory != null) {
            // Boolean.toString gives "true" or "false", which loadFrom reads back to the same
            // value.
            el.setAttribute("", "mandatory", mandatory.toString());
        }
        
        if (minLength != null) {
            el.setAttribute("", "minLength", minLength.toString());
        }
        
        if (maxLength != null) {
            el.setAttribute("", "maxLength", maxLength.toString());
        }
        
        if (hint != null) {
            el.setAttribute("", "hint", hint);
        }
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
