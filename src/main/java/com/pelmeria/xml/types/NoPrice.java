/*
 * Price subtype with no fields of its own that adds only the xsi:type marker tns1:NoPrice on write
 * and leaves reading and writing of the inherited data to Price.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class NoPrice extends Price implements Cloneable {
	private static final long serialVersionUID = 1L;
	
    public static NoPrice createFrom(Element elem){
		if (elem==null)
			return null;
		
		NoPrice instance = (NoPrice) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new NoPrice();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	super.loadFrom(elem);
    }
    
    public void writeTo(Element elem) {
    	elem.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:NoPrice");
    	super.writeTo(elem);
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
