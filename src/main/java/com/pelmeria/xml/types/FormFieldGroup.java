/*
 * Converts a titled group of form fields to and from a kXML DOM element: each list entry maps to a
 * formField child in the types namespace and the title maps to an unqualified attribute.
 * createFrom picks an instance and fills it through loadFrom, writeTo does the reverse, and clone
 * chains the two through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class FormFieldGroup extends SoapObject implements Cloneable {
	private static final long serialVersionUID = 1L;
	
	private List<FormField> formField;
    private String title;

    /**
     * Creates the list on first access, so callers may add to the returned list directly and never
     * get null back.
     */
    public List<FormField> getFormField() {
        if (formField == null) {
        	formField = new ArrayList<FormField>();
        }
        return this.formField;
    }

    public void setFormField(List<FormField> formField) {
        this.formField = formField;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public static FormFieldGroup createFrom(Element elem){
		if (elem==null)
			return null;
		
		FormFieldGroup instance = (FormFieldGroup) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new FormFieldGroup();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	// Replaces any earlier list, so loading drops previous entries; with no formField children
    	// the list ends up empty, not null.
    	this.formField = new ArrayList<FormField>();
    	List<Element> subElements = SoapUtil.getElements(elem,"urn:com/pelmeria/xml/types","formField");
    	for (int i=0; i<subElements.size(); i++) {
    		FormField subValue = FormField.createFrom(subElements.get(i));
    		this.formField.add(subValue);
    	}
    	// Assigned unconditionally, so a missing title attribute resets title to null.
    	this.title = elem.getAttributeValue("","title");
    }
    
    public void writeTo(Element elem) {
        if (this.formField != null) {
        	for (int i=0; i<this.formField.size(); i++) {
        		Element subElement = elem.createElement("urn:com/pelmeria/xml/types","formField");
        		this.formField.get(i).writeTo(subElement);
        		elem.addChild(Element.ELEMENT, subElement);
        	}
        }
        if (this.title != null) {
        	elem.setAttribute("", "title", this.title);
        }
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
