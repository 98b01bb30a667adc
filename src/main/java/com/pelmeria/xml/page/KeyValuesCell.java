/*
 * Holds a title and a list of KeyValuePair entries for a Cell, as a title attribute and repeated
 * keyValuePair child elements. Each pair reads and writes its own content inside its child.
 * writeTo tags the element tns1:KeyValuesCell and writes the Cell part before the pairs. loadFrom
 * reverses this, and clone round-trips the object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.common.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class KeyValuesCell extends Cell implements Cloneable {

	private static final long serialVersionUID = 1L;

	private List<KeyValuePair> keyValuePair;

	private String title;

	public List<KeyValuePair> getKeyValuePair() {
		// Created lazily, so callers can add pairs without calling the setter.
		if (keyValuePair == null)
			keyValuePair = new ArrayList<KeyValuePair>();
		return keyValuePair;
	}

	public void setKeyValuePair(List<KeyValuePair> value) {
		this.keyValuePair = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public static KeyValuesCell createFrom(Element e) {
		if (e == null)
			return null;
		KeyValuesCell instance = (KeyValuesCell) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new KeyValuesCell();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);

		// get the content of sub-element(s)...
		this.keyValuePair = new ArrayList<KeyValuePair>();
		List keyValuePairElements = SoapUtil.getElements(e,
				"urn:com/pelmeria/xml/page", "keyValuePair");
		for (int i = 0; i < keyValuePairElements.size(); i++) {
			// Each keyValuePair child goes to KeyValuePair.createFrom, in the order getElements
			// returns them.
			this.keyValuePair.add(KeyValuePair
					.createFrom((Element) keyValuePairElements.get(i)));
		}

		// use attributes...
		this.title = e.getAttributeValue("", "title");
	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:KeyValuesCell");
		super.writeTo(root);

		// build sub-element(s) from content...
		if (this.keyValuePair != null) {
			for (int i = 0; i < this.keyValuePair.size(); i++) {
				Element child = root.createElement(
						"urn:com/pelmeria/xml/page", "keyValuePair");
				// Each pair writes into its own keyValuePair child; entries must be non-null, or
				// this call throws NullPointerException.
				this.keyValuePair.get(i).writeTo(child);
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
		return KeyValuesCell.createFrom(e);
	}

}
