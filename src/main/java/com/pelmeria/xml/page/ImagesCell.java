/*
 * Holds a title and a list of image URL strings for a Cell, as a title attribute and repeated
 * imageUrl text children. writeTo tags the element tns1:ImagesCell, writes the Cell part and then
 * one child per URL. loadFrom reads the result back, and clone round-trips the object through a
 * fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class ImagesCell extends Cell implements Cloneable {

	private static final long serialVersionUID = 1L;

	private List<String> imageUrl;

	private String title;

	public List<String> getImageUrl() {
		// Created lazily, so callers can add to the list without calling the setter.
		if (imageUrl == null)
			imageUrl = new ArrayList<String>();
		return imageUrl;
	}

	public void setImageUrl(List<String> value) {
		this.imageUrl = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public static ImagesCell createFrom(Element e) {
		if (e == null)
			return null;
		ImagesCell instance = (ImagesCell) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new ImagesCell();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);

		// get the content of sub-element(s)...
		this.imageUrl = new ArrayList<String>();
		List imageUrlElements = SoapUtil.getElements(e,
				"urn:com/pelmeria/xml/page", "imageUrl");
		for (int i = 0; i < imageUrlElements.size(); i++) {
			this.imageUrl.add(SoapUtil.getText((Element) imageUrlElements
					.get(i)));
		}

		// use attributes...
		this.title = e.getAttributeValue("", "title");
	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:ImagesCell");
		super.writeTo(root);

		// build sub-element(s) from content...
		if (this.imageUrl != null) {
			// A null or empty list writes no children, and both read back as an empty list; for
			// ["a","b"] two imageUrl children are added in that order.
			for (int i = 0; i < this.imageUrl.size(); i++) {
				Element child = root.createElement(
						"urn:com/pelmeria/xml/page", "imageUrl");
				child.addChild(Element.TEXT, this.imageUrl.get(i));
				root.addChild(Element.ELEMENT, child);
			}
		}

		// use attributes...
		if (this.title != null)
			root.setAttribute("", "title", this.title);
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return ImagesCell.createFrom(e);
	}

}
