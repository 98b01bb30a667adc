/*
 * Extends FormFieldValue with a list of binary images, each written as its own image child element
 * whose text is the Base64 form of the bytes. FormFieldValue handles the inherited id first in
 * both directions, then the image children follow; writeTo also marks the element with xsi:type
 * tns1:ImageFormFieldValue.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ImageFormFieldValue extends FormFieldValue implements Cloneable {
	private static final long serialVersionUID = 1L;
	
	private List<byte[]> image;

    public List<byte[]> getImage() {
        if (image == null) {
        	image = new ArrayList<byte[]>();
        }
        return this.image;
    }

    public void setImage(List<byte[]> image) {
        this.image = image;
    }

    public static ImageFormFieldValue createFrom(Element elem){
		if (elem==null)
			return null;
		
		ImageFormFieldValue instance = (ImageFormFieldValue) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new ImageFormFieldValue();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	super.loadFrom(elem);
    	// A fresh list is built on every load, so earlier images are discarded.
    	this.image = new ArrayList<byte[]>();
    	List<Element> subElements = SoapUtil.getElements(elem,"urn:com/pelmeria/xml/types","image");
    	for (int i=0; i<subElements.size(); i++) {
    		String subVal = SoapUtil.getText(subElements.get(i));
    		// Image elements whose text comes back null are skipped, so the loaded list can be
    		// shorter than the number of image children.
    		if (subVal!=null) {
	    		byte[] val = Base64.decode(subVal);
	    		this.image.add(val);
    		}
    	}
    }
    
    public void writeTo(Element elem) {
    	elem.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ImageFormFieldValue");
    	super.writeTo(elem);
        // A null list and an empty list both write nothing, and both read back as an empty list.
        if (this.image != null) {
        	for (int i=0; i<this.image.size(); i++) {
        		Element subElement = elem.createElement("urn:com/pelmeria/xml/types","image");
        		subElement.addChild(Element.TEXT, Base64.encode(this.image.get(i)));
        		elem.addChild(Element.ELEMENT, subElement);
        	}
        }
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
