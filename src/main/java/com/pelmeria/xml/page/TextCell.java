/*
 * Holds a text and a title for a Cell: the text as the content of a text child element, the title
 * as an attribute. writeTo tags the element tns1:TextCell and writes the Cell part before its own
 * fields. loadFrom reads them back in the same split, and clone round-trips the object through a
 * fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextCell extends Cell implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String text;

	private String title;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public static TextCell createFrom(Element e) {
		if (e == null)
			return null;
		TextCell instance = (TextCell) SoapUtil.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new TextCell();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);

		// use child element...
		Element textElement = SoapUtil.getElement(e,
				"urn:com/pelmeria/xml/page", "text");
		if (textElement != null) {
			this.text = SoapUtil.getText(textElement);
		}

		// use attributes...
		this.title = e.getAttributeValue("", "title");

	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:TextCell");
		super.writeTo(root);

		// use child element...
		if (this.text != null) {
			Element textElement = root.createElement(
					"urn:com/pelmeria/xml/page", "text");
			textElement.addChild(Element.TEXT, this.text);
			root.addChild(Element.ELEMENT, textElement);
		}

		// use attributes...
		if (this.title != null)
			root.setAttribute("", "title", this.title);
	}

	/**
	 * Copies through writeTo and createFrom, so the copy's class follows the tns1:TextCell tag and
	 * it holds only the fields that were non-null.
	 */
	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return TextCell.createFrom(e);
	}

}
