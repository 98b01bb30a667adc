/*
 * Lifecycle states of a delivery, read from and written to an element's text content by constant
 * name.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public enum DeliveryState {

	OPEN, SCHEDULED, READY_FOR_DELIVERY, IN_TRANSIT, DELIVERED, CANCELLED;

	/**
	 * Text that matches no constant makes valueOf throw IllegalArgumentException.
	 */
	public static DeliveryState createFrom(Element root) {
		return root == null ? null : valueOf(SoapUtil.getText(root));
	}

	public void writeTo(Element root) {
		root.addChild(0, Element.TEXT, this.name());
	}
}
