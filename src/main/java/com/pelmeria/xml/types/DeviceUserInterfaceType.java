/*
 * Device form factors, read from element text with valueOf and written back as the constant name
 * at the start of the element's text.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public enum DeviceUserInterfaceType {

	SMARTPHONE, TABLET, DESKTOP;

	public static DeviceUserInterfaceType createFrom(Element root) {
		return root == null ? null : valueOf(SoapUtil.getText(root));
	}

	public void writeTo(Element root) {
		root.addChild(0, Element.TEXT, this.name());
	}
}
