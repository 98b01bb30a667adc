/*
 * Maps a page id and title to and from attributes of a kxml2 Element. createFrom fills an instance
 * through loadFrom. writeTo writes only the attributes that are non-null and sets no type
 * attribute, and clone round-trips the object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Page extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String title;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public static Page createFrom(Element e) {
		if (e == null)
			return null;
		// If the lookup yields a subclass such as TextPage, that subclass's loadFrom runs below
		// through dynamic dispatch.
		Page instance = (Page) SoapUtil.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new Page();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {

		this.id = e.getAttributeValue("", "id");

		this.title = e.getAttributeValue("", "title");

	}

	public void writeTo(Element root) {

		if (this.id != null)
			root.setAttribute("", "id", this.id);

		if (this.title != null)
			root.setAttribute("", "title", this.title);
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return Page.createFrom(e);
	}

}
