/*
 * Binds a delivery method, made of a Base64 identifier and a method string, to the attributes of a
 * kXML element. createFrom chooses and fills the instance, writeTo emits only non-null attributes,
 * and clone round-trips through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class DeliveryMethod extends SoapObject implements Cloneable {

	private final static long serialVersionUID = 1L;
	private byte[] id;
	private String method;

	public byte[] getId() {
		return id;
	}

	public void setId(byte[] value) {
		this.id = value;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String value) {
		this.method = value;
	}

	public static DeliveryMethod createFrom(Element root) {
		if (root == null) {
			return null;
		} else {
			DeliveryMethod obj = (DeliveryMethod) SoapUtil.createInstanceFromTypeAttr(root);
			if (obj == null) {
				obj = new DeliveryMethod();
			}
			obj.loadFrom(root);
			return obj;
		}
	}

	/**
	 * A missing id attribute leaves the current id untouched, while a missing method attribute
	 * sets method to null.
	 */
	@Override
	public void loadFrom(Element root) {
		String attr = null;
		attr = root.getAttributeValue("", "id");
		if (attr != null) {
			this.id = Base64.decode(attr);
		}
		attr = root.getAttributeValue("", "method");
		this.method = attr;
	}

	@Override
	public void writeTo(Element root) {
		if (this.id != null) {
			root.setAttribute("", "id", Base64.encode(this.id));
		}
		if (this.method != null) {
			root.setAttribute("", "method", this.method);
		}
	}

	/**
	 * The copy gets a newly decoded id array, so it shares no bytes with this object.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		this.writeTo(element);
		return DeliveryMethod.createFrom(element);
	}

}
