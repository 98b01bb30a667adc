/*
 * Price subtype with no fields of its own: it adds only the xsi:type marker on write and leaves
 * loading and writing of the inherited data to Price.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class FreePrice extends Price implements Cloneable {
	private static final long serialVersionUID = 1L;
	
    public static FreePrice createFrom(Element elem){
		if (elem==null)
			return null;
		
		FreePrice instance = (FreePrice) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new FreePrice();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	super.loadFrom(elem);
    }
    
    public void writeTo(Element elem) {
    	// Binds the tns1 prefix to the types namespace so that the tns1:FreePrice type value
    	// resolves.
    	elem.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:FreePrice");
    	super.writeTo(elem);
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
