/*
 * Adds a WGS84 location and an address to an Action. The location is a nested wgs84 element that
 * Location reads and writes; the address is the text of an address child. writeTo tags the element
 * tns1:MapAction and writes a child only for a non-null field. loadFrom reads both fields after
 * the Action part, and clone round-trips the object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.common.Location;

import org.kxml2.kdom.Element;

public class MapAction extends Action implements Cloneable {

	private static final long serialVersionUID = 1L;

	private Location wgs84;

	private String address;

	public Location getWgs84() {
		return wgs84;
	}

	public void setWgs84(Location value) {
		this.wgs84 = value;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String value) {
		this.address = value;
	}

	public static MapAction createFrom(Element e) {
		if (e == null)
			return null;
		MapAction instance = (MapAction) SoapUtil.createInstanceFromTypeAttr(e);
		if (instance == null) {
			instance = new MapAction();
		}
		instance.loadFrom(e);
		return instance;
	}

	public void loadFrom(Element e) {
		super.loadFrom(e);
		// The wgs84 element, which may be absent, is passed straight to Location.createFrom.
		this.wgs84 = Location.createFrom(SoapUtil.getElement(e,
				"urn:com/pelmeria/xml/page", "wgs84"));

		// use child element...
		Element addressElement = SoapUtil.getElement(e,
				"urn:com/pelmeria/xml/page", "address");
		if (addressElement != null) {
			this.address = SoapUtil.getText(addressElement);
		}
	}

	public void writeTo(Element root) {
		root.setPrefix("tns1", "urn:com/pelmeria/xml/page");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:MapAction");
		super.writeTo(root);
		// Location writes its own content into the child, which is attached after the Action part.
		if (this.wgs84 != null) {
			Element child = root.createElement("urn:com/pelmeria/xml/page",
					"wgs84");
			this.wgs84.writeTo(child);
			root.addChild(Element.ELEMENT, child);
		}

		// use child element...
		if (this.address != null) {
			Element addressElement = root.createElement(
					"urn:com/pelmeria/xml/page", "address");
			addressElement.addChild(Element.TEXT, this.address);
			root.addChild(Element.ELEMENT, addressElement);
		}
	}

	public Object clone() {
		Element e = new Element();
		writeTo(e);
		return MapAction.createFrom(e);
	}

}
