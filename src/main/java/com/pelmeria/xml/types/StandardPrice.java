package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class StandardPrice extends Price implements Cloneable{
	private static final long serialVersionUID = 1L;
private long value;

/**
 * @return the value
 */
public long getValue() {
	return this.value;
}
/**
 * @param value the value to set
 */
public void setValue(long value) {
	this.value = value;
}



/** Construct an initialized instance */
public static StandardPrice createFrom(Element _e) {
	if (_e == null) {
		return null;
	}
	StandardPrice v = (StandardPrice) SoapUtil.createInstanceFromTypeAttr(_e);
	if (v == null) {
		v = new StandardPrice();
	}
	v.loadFrom(_e);
	return v;
}

/** Load instance from the {@link org.kxml2.kdom.Element} */
public void loadFrom(Element _e) {
	super.loadFrom(_e);
	// ---- Atributes ----
	{
		String v = _e.getAttributeValue("", "value");
		if (v != null) {
			// Long.parseLong throws NumberFormatException on a non-numeric or out-of-range
			// attribute; when the attribute is absent the current value is kept, so it stays 0 on
			// a fresh instance.
			this.value = Long.parseLong(v);
		}
	}
}

/** Write instance to the {@link org.kxml2.kdom.Element} */
public void writeTo(Element _e) {
	_e.setPrefix("tns1", "urn:com/pelmeria/xml/types");
	// The xsi:type is written before super.writeTo so that createFrom can rebuild a StandardPrice
	// rather than a plain Price.
	_e.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:StandardPrice");
	super.writeTo(_e);
	// ---- Atributes ----
	_e.setAttribute("", "value", String.valueOf(this.value));
}

/** Make deep clone */
public Object clone() {
	Element _e = new Element();
	// The clone goes through a full write and reload, so it only copies what writeTo emits.
	this.writeTo(_e);
	StandardPrice _c = StandardPrice.createFrom(_e);
	return _c;
}
}
