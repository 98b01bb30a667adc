/*
 * Carries a binary information id for an Action, stored as Base64 text inside an informationId
 * child element. loadFrom decodes that text when the child and its text are present. writeTo tags
 * the element tns1:InformationAction and encodes the bytes, and clone round-trips the object
 * through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class InformationAction extends Action implements Cloneable {

	private static final long serialVersionUID = 1L;

	private byte[] informationId;

	/**
	 * Returns the held array itself, so changes made by the caller show in this object.
	 */
	public byte[] getInformationId() {
		return this.informationId;
	}

	public void setInformationId(byte[] value) {
		this.informationId = value;
	}

	public static InformationAction createFrom(Element e) {
		if (e == null)
			return null;
		InformationAction instance = (InformationAction) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new InformationAction();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);

		Element informationIdElement = SoapUtil.getElement(e,
				"urn:com/pelmeria/xml/page", "informationId");
		// Decoding runs only when both the child element and its text exist.
		if (informationIdElement != null) {
			String hexText = SoapUtil.getText(informationIdElement);
			if (hexText != null) {
				this.informationId = Base64.decode(hexText);
			}
		}

	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:InformationAction");
		super.writeTo(root);

		// A null id writes no child.
		if (this.informationId != null) {
			Element informationIdElement = root.createElement(
					"urn:com/pelmeria/xml/page", "informationId");
			informationIdElement.addChild(Element.TEXT,
					Base64.encode(this.informationId));
			root.addChild(Element.ELEMENT, informationIdElement);
		}
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return InformationAction.createFrom(e);
	}

}
