/*
 * Carries a binary identifier that lives on a DOM element as a Base64 text attribute named id,
 * with createFrom, loadFrom, writeTo and clone converting between the two forms.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class FormFieldValue extends SoapObject implements Cloneable {
	private static final long serialVersionUID = 1L;
	
	private byte[] id;

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] value) {
        this.id = value;
    }

    public static FormFieldValue createFrom(Element elem){
		if (elem==null)
			return null;
		
		FormFieldValue instance = (FormFieldValue) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new FormFieldValue();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
        String strid = elem.getAttributeValue("","id");
    	// An absent id attribute leaves the current id untouched rather than clearing it.
    	if (strid!=null)
    		this.id = Base64.decode(strid);
    }
    
    public void writeTo(Element elem) {
        // A null id writes no attribute, so it reads back as null.
        if (this.id != null) {
        	elem.setAttribute("", "id", Base64.encode(this.id));
        }
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
