/*
 * Adds a url to an Action, as the url attribute of a kxml2 Element. writeTo tags the element
 * tns1:URLAction, so createFrom can rebuild the same class from the type attribute. clone uses
 * this to round-trip the object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class URLAction extends Action implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public static URLAction createFrom(Element e) {
		if (e == null)
			return null;
		URLAction instance = (URLAction) SoapUtil.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new URLAction();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);
		this.url = e.getAttributeValue("", "url");

	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:URLAction");
		super.writeTo(root);
		// Skipped when null, so no url attribute appears on the element.
		if (this.url != null)
			root.setAttribute("", "url", this.url);
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return URLAction.createFrom(e);
	}

}
