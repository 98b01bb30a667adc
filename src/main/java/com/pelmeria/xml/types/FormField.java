/*
 * Describes a single form field. The free-text userInfo is a child element in the types namespace;
 * the Base64 id, the name and an optional read-only flag are attributes. loadFrom and writeTo use
 * matching names so values round-trip, and clone passes through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class FormField extends SoapObject implements Cloneable {

	private final static long serialVersionUID = 1L;
	private String userInfo;
	private byte[] id;
	private String name;
	/**
	 * Boxed so that "not set" (null, with no attribute written) stays distinct from false.
	 */
	private Boolean readOnly;

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String value) {
		this.userInfo = value;
	}

	public byte[] getId() {
		return id;
	}

	public void setId(byte[] value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public Boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(Boolean value) {
		this.readOnly = value;
	}

	public static FormField createFrom(Element root) {
		if (root == null) {
			return null;
		} else {
			FormField obj = (FormField) SoapUtil.createInstanceFromTypeAttr(root);
			if (obj == null) {
				obj = new FormField();
			}
			obj.loadFrom(root);
			return obj;
		}
	}

	@Override
	public void loadFrom(Element root) {
		Element element = null;
		String attr = null;
		// A missing userInfo child leaves the field unchanged; when present, its text content
		// becomes the value.
		element = SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "userInfo");
		if (element != null) {
			this.userInfo = SoapUtil.getText(element);
		}
		attr = root.getAttributeValue("", "id");
		if (attr != null) {
			this.id = Base64.decode(attr);
		}
		attr = root.getAttributeValue("", "name");
		this.name = attr;
		attr = root.getAttributeValue("", "readOnly");
		if (attr != null) {
			// Only the exact lowercase "true" gives true; "TRUE", "1" or any other present value
			// gives false.
			this.readOnly = "true".equals(attr);
		}
	}

	@Override
	public void writeTo(Element root) {
		if (this.userInfo != null) {
			Element userDefinedNodeElement = root.createElement("urn:com/pelmeria/xml/types", "userInfo");
			userDefinedNodeElement.addChild(Element.TEXT, this.userInfo);
			root.addChild(Element.ELEMENT, userDefinedNodeElement);
		}
		if (this.id != null) {
			root.setAttribute("", "id", Base64.encode(this.id));
		}
		if (this.name != null) {
			root.setAttribute("", "name", this.name);
		}
		if (this.readOnly != null) {
			// Boolean.toString yields "true" or "false", which loadFrom reads back as the same
			// value.
			root.setAttribute("", "readOnly", this.readOnly.toString());
		}
	}

	@Override
	public Object clone() {
		Element element = new Element();
		this.writeTo(element);
		return FormField.createFrom(element);
	}

}
