/*
 * Enumerates three image quality levels and converts one to and from the text content of a DOM
 * element by its constant name.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public enum ImageQuality {

    LOW,
    MEDIUM,
    FULL;
    
    public static ImageQuality createFrom(Element elem){
		if (elem==null)
			return null;
		String val= SoapUtil.getText(elem);
		return ImageQuality.valueOf(val);
	}
    
    public void writeTo(Element elem) {
    	elem.addChild(0, Element.TEXT, this.name());
    }
    
}
