/*
 * Adds a telephone number to an Action, as the number attribute of a kxml2 Element. writeTo tags
 * the element tns1:TelephoneAction, so createFrom can rebuild the same class from the type
 * attribute. clone relies on this round trip through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TelephoneAction extends Action implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String value) {
		this.number = value;
	}

	public static TelephoneAction createFrom(Element e) {
		if (e == null)
			return null;
		TelephoneAction instance = (TelephoneAction) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new TelephoneAction();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);
		this.number = e.getAttributeValue("", "number");

	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:TelephoneAction");
		// The Action part follows the type tag; the number attribute goes last, and only when it
		// is non-null.
		super.writeTo(root);
		if (this.number != null)
			root.setAttribute("", "number", this.number);
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return TelephoneAction.createFrom(e);
	}

}
