/*
 * Extends Page with a text value kept as an attribute. loadFrom reads id and title through Page,
 * then the text. writeTo tags the element tns1:TextPage before Page writes id and title, and Page
 * leaves the type attribute alone. clone round-trips the object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextPage extends Page implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	public static TextPage createFrom(Element e) {
		if (e == null)
			return null;
		TextPage instance = (TextPage) SoapUtil.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new TextPage();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);
		this.text = e.getAttributeValue("", "text");

	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:TextPage");
		super.writeTo(root);
		// The text is written as an attribute here, unlike the text child that TextCell uses.
		if (this.text != null)
			root.setAttribute("", "text", this.text);
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return TextPage.createFrom(e);
	}

}
