/*
 * Wraps a TextPage inside an Action as a nested page element. loadFrom hands that element to
 * TextPage.createFrom. writeTo tags the element tns1:TextPageAction and lets the TextPage write
 * itself into a page child. clone round-trips the object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextPageAction extends Action implements Cloneable {

	private static final long serialVersionUID = 1L;

	private TextPage page;

	public TextPage getPage() {
		return page;
	}

	public void setPage(TextPage value) {
		this.page = value;
	}

	public static TextPageAction createFrom(Element e) {
		if (e == null)
			return null;
		TextPageAction instance = (TextPageAction) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new TextPageAction();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);
		// When getElement yields null, TextPage.createFrom returns null and page becomes null.
		this.page = TextPage.createFrom(SoapUtil.getElement(e,
				"urn:com/pelmeria/xml/page", "page"));

	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:TextPageAction");
		super.writeTo(root);
		if (this.page != null) {
			Element child = root.createElement("urn:com/pelmeria/xml/page",
					"page");
			// TextPage.writeTo also sets the child's own tns1 prefix and tns1:TextPage type.
			this.page.writeTo(child);
			root.addChild(Element.ELEMENT, child);
		}
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return TextPageAction.createFrom(e);
	}

}
