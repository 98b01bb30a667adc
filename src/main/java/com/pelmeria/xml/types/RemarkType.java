/*
 * Enum read from, and written as, the text content of an element, matched by constant name.
 */
package com.pelmeria.xml.types;

public enum RemarkType  {
    INFO, 
    WARNING;
    
    public static RemarkType createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        // Text such as "WARNING" maps to WARNING; any other string makes valueOf throw
        // IllegalArgumentException.
        return RemarkType.valueOf(com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getText(el));
    }
    
    public void writeTo(org.kxml2.kdom.Element el) {
        el.addChild(0, org.kxml2.kdom.Node.TEXT, this.name());
    }
}
