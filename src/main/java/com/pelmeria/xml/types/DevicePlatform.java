/*
 * Operating system families a device can report, converted to and from element text by constant
 * name.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public enum DevicePlatform {

	IOS, ANDROID, WINDOWS;

	public static DevicePlatform createFrom(Element root) {
		return root == null ? null : valueOf(SoapUtil.getText(root));
	}

	public void writeTo(Element root) {
		root.addChild(0, Element.TEXT, this.name());
	}
}
