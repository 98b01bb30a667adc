/*
 * Placeholder type with no fields: loadFrom reads nothing and writeTo writes nothing. createFrom
 * therefore only decides whether an instance exists, and clone returns an empty instance of
 * whatever type createFrom chooses.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class DeliveryFields extends SoapObject implements Cloneable {

	private final static long serialVersionUID = 1L;

	public static DeliveryFields createFrom(Element root) {
		if (root == null) {
			return null;
		} else {
			DeliveryFields obj = (DeliveryFields) SoapUtil
					.createInstanceFromTypeAttr(root);
			if (obj == null) {
				obj = new DeliveryFields();
			}
			obj.loadFrom(root);
			return obj;
		}
	}

	@Override
	public void loadFrom(Element root) {
	}

	@Override
	public void writeTo(Element root) {
	}

	@Override
	public Object clone() {
		Element element = new Element();
		this.writeTo(element);
		return DeliveryFields.createFrom(element);
	}

}
