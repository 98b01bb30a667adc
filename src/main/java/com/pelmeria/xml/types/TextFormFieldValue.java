/*
 * Holds a form field value whose text is kept as a string. writeTo tags the element with an
 * xsi:type naming this class and lets the superclass write its part. It then adds the text as a
 * "value" child. loadFrom reads the superclass part first, then the child text. clone round-trips
 * through a fresh element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextFormFieldValue extends FormFieldValue implements Cloneable{
	private static final long serialVersionUID = 1L;
	private String value ;

	/**
	 * @return the value
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/** Construct an initialized instance */
	public static TextFormFieldValue createFrom(Element _e) {
		if (_e == null) {
			return null;
		}
		TextFormFieldValue v = (TextFormFieldValue) SoapUtil.createInstanceFromTypeAttr(_e);
		if (v == null) {
			v = new TextFormFieldValue();
		}
		v.loadFrom(_e);
		return v;
	}

	/** Load instance from the {@link org.kxml2.kdom.Element} */
	public void loadFrom(Element _e) {
		super.loadFrom(_e);
		// ---- Children ----
		{
			// When no "value" child exists, the field keeps whatever it held before.
			Element vv = SoapUtil.getElement(_e,"urn:com/pelmeria/xml/types","value");
			if (vv != null) {
				this.value = SoapUtil.getText(vv);
			}
		}
	}

	/** Write instance to the {@link org.kxml2.kdom.Element} */
	public void writeTo(Element _e) {
		_e.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		// The type attribute is set before the superclass writes, so the element records this
		// subtype.
		_e.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:TextFormFieldValue");
		super.writeTo(_e);
		// ---- Children ----
		if (this.value != null) {
			// For a value of "abc", this adds a child value element containing the text abc.
			Element vv = _e.createElement("urn:com/pelmeria/xml/types","value");
			vv.addChild(Element.TEXT,this.value);
			_e.addChild(Element.ELEMENT,vv);
		}
	}

	/** Make deep clone */
	public Object clone() {
		// The copy holds only what writeTo emits; a null value stays null.
		Element _e = new Element();
		this.writeTo(_e);
		TextFormFieldValue _c = TextFormFieldValue.createFrom(_e);
		return _c;
	}
}
