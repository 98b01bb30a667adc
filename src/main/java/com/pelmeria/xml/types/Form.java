/*
 * Binds a form to a kXML element. Each field group becomes a formFieldGroup child element in the
 * types namespace, written and read by FormFieldGroup itself. The Base64 id and the title are
 * unqualified attributes. createFrom chooses and fills an instance, and clone round-trips through
 * a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Form extends SoapObject implements Cloneable {

	private final static long serialVersionUID = 1L;
	private List<FormFieldGroup> formFieldGroup;
	private byte[] id;
	private String title;

	/**
	 * Creates the list lazily so callers can add groups directly; the returned list is the live
	 * field.
	 */
	public List<FormFieldGroup> getFormFieldGroup() {
		if (formFieldGroup == null) {
			formFieldGroup = new ArrayList<>();
		}
		return this.formFieldGroup;
	}

	public void setFormFieldGroup(List<FormFieldGroup> value) {
		this.formFieldGroup = value;
	}

	public byte[] getId() {
		return id;
	}

	public void setId(byte[] value) {
		this.id = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public static Form createFrom(Element root) {
		if (root == null) {
			return null;
		} else {
			Form obj = (Form) SoapUtil.createInstanceFromTypeAttr(root);
			if (obj == null) {
				obj = new Form();
			}
			obj.loadFrom(root);
			return obj;
		}
	}

	/**
	 * Group elements are read in document order into a new list, so repeated loads do not
	 * accumulate entries. With no groups present the list is empty, not null; a missing title
	 * attribute sets title to null.
	 */
	@Override
	public void loadFrom(Element root) {
		String attr = null;
		this.formFieldGroup = new ArrayList<>();
		List<Element> repeatableElements = SoapUtil.getElements(root,
				"urn:com/pelmeria/xml/types", "formFieldGroup");
		for (int i = 0; i < repeatableElements.size(); ++i) {
			this.formFieldGroup.add(FormFieldGroup.createFrom(repeatableElements
					.get(i)));
		}
		attr = root.getAttributeValue("", "id");
		if (attr != null) {
			this.id = Base64.decode(attr);
		}
		attr = root.getAttributeValue("", "title");
		this.title = attr;
	}

	@Override
	public void writeTo(Element root) {
		// A null list and an empty list both write no group elements, and both read back as an
		// empty list.
		if (this.formFieldGroup != null) {
			for (int i = 0; i < this.formFieldGroup.size(); ++i) {
				Element userDefinedNodeElement = root.createElement(
						"urn:com/pelmeria/xml/types", "formFieldGroup");
				this.formFieldGroup.get(i).writeTo(userDefinedNodeElement);
				root.addChild(Element.ELEMENT, userDefinedNodeElement);
			}
		}
		if (this.id != null) {
			root.setAttribute("", "id", Base64.encode(this.id));
		}
		if (this.title != null) {
			root.setAttribute("", "title", this.title);
		}
	}

	/**
	 * The copy holds a new group list and a freshly decoded id array.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		this.writeTo(element);
		return Form.createFrom(element);
	}

}
