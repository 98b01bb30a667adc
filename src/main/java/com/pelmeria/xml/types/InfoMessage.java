/*
 * Pairs a RemarkType with a text string and maps both to and from unqualified attributes on a DOM
 * element, with clone rebuilding a copy through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class InfoMessage extends SoapObject implements Cloneable {
	private static final long serialVersionUID = 1L;
	
	private RemarkType type;
    private String text;

    public RemarkType getType() {
        return type;
    }

    public void setType(RemarkType value) {
        this.type = value;
    }
   
    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }
    
    public static InfoMessage createFrom(Element elem){
		if (elem==null)
			return null;
		
		InfoMessage instance = (InfoMessage) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new InfoMessage();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	String strtype = elem.getAttributeValue("","type");
    	// RemarkType.valueOf needs the exact constant name and throws IllegalArgumentException
    	// otherwise; an absent type attribute keeps the current type.
    	if (strtype!=null)
    		this.type = RemarkType.valueOf(strtype);
        // Unlike type, a missing text attribute resets text to null.
        this.text = elem.getAttributeValue("","text");
    }
    
    public void writeTo(Element elem) {        
        // Null values are simply omitted, so they read back as null in a fresh instance.
        if (this.type != null) {
        	elem.setAttribute("", "type", this.type.name());
        }
        if (this.text != null) {
        	elem.setAttribute("", "text", this.text);
        }
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
