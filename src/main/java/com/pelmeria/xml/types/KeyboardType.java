/*
 * Enumerates five on-screen keyboard kinds and converts one to and from the text of a DOM element
 * by its exact constant name.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public enum KeyboardType {

    TEXT,
    EMAIL,
    WEB,
    NUMERIC,
    PHONE;

    public static KeyboardType createFrom(Element elem){
		if (elem==null)
			return null;
		String val= SoapUtil.getText(elem);
		return KeyboardType.valueOf(val);
	}
    
    public void writeTo(Element elem) {
    	elem.addChild(0, Element.TEXT, this.name());
    }
    
}
