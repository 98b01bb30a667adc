/*
 * Maps a url and name pair to and from attributes of a kxml2 Element in the empty namespace.
 * createFrom builds an instance and fills it through loadFrom. writeTo emits only the fields that
 * are non-null, and clone round-trips the object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class DocumentsActionItem extends SoapObject implements
		Cloneable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String name;

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public static DocumentsActionItem createFrom(Element e) {
		if (e == null)
			return null;
		DocumentsActionItem instance = (DocumentsActionItem) SoapUtil
				.createInstanceFromTypeAttr(e);
		// Falls back to a plain instance when the type-attribute lookup yields none.
		if (instance == null) {
			instance = new DocumentsActionItem();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {

		this.url = e.getAttributeValue("", "url");

		this.name = e.getAttributeValue("", "name");

	}

	public void writeTo(Element root) {

		if (this.url != null)
			root.setAttribute("", "url", this.url);

		if (this.name != null)
			root.setAttribute("", "name", this.name);
	}

	/**
	 * Copies only what writeTo emits, so a null field stays null in the copy.
	 */
	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return DocumentsActionItem.createFrom(e);
	}

}
