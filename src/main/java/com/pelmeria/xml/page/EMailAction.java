/*
 * Carries an e-mail address on top of the fields Action handles, as the address attribute of a
 * kxml2 Element. writeTo tags the element with the xsi:type tns1:EMailAction, so createFrom can
 * rebuild the same class through the type-attribute lookup; clone relies on this.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class EMailAction extends Action implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String value) {
		this.address = value;
	}

	public static EMailAction createFrom(Element e) {
		if (e == null)
			return null;
		EMailAction instance = (EMailAction) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new EMailAction();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);
		this.address = e.getAttributeValue("", "address");

	}

	public void writeTo(Element root) {
		// Binds tns1 before the type value that uses it.
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:EMailAction");

		super.writeTo(root);
		if (this.address != null)
			root.setAttribute("", "address", this.address);
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return EMailAction.createFrom(e);
	}

}
