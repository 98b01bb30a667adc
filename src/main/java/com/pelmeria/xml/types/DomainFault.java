/*
 * Fault type with no content of its own: loadFrom and writeTo do nothing. createFrom therefore
 * only decides whether an instance exists and which class it is, and clone yields a fresh empty
 * instance.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class DomainFault extends SoapObject implements Cloneable {

	private final static long serialVersionUID = 1L;

	public static DomainFault createFrom(Element root) {
		if (root == null) {
			return null;
		} else {
			DomainFault obj = (DomainFault) SoapUtil
					.createInstanceFromTypeAttr(root);
			if (obj == null) {
				obj = new DomainFault();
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
		return DomainFault.createFrom(element);
	}

}
