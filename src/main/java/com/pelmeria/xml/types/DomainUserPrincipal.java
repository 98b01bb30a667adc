/*
 * Principal subtype that adds a domain name and a user name as unqualified attributes. Loading and
 * writing both delegate to Principal first for the inherited part. Writing also stamps an xsi:type
 * naming this subclass, so the element records its concrete type, and clone round-trips through a
 * scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class DomainUserPrincipal extends Principal implements Cloneable {

	private final static long serialVersionUID = 1L;
	private String domainname;
	private String username;

	public String getDomainname() {
		return domainname;
	}

	public void setDomainname(String value) {
		this.domainname = value;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}

	public static DomainUserPrincipal createFrom(Element root) {
		if (root == null) {
			return null;
		} else {
			DomainUserPrincipal obj = (DomainUserPrincipal) SoapUtil
					.createInstanceFromTypeAttr(root);
			if (obj == null) {
				obj = new DomainUserPrincipal();
			}
			obj.loadFrom(root);
			return obj;
		}
	}

	/**
	 * Superclass attributes are read first; a missing domainname or username attribute sets that
	 * field to null.
	 */
	@Override
	public void loadFrom(Element root) {
		super.loadFrom(root);
		String attr = null;
		attr = root.getAttributeValue("", "domainname");
		this.domainname = attr;
		attr = root.getAttributeValue("", "username");
		this.username = attr;
	}

	@Override
	public void writeTo(Element root) {
		// Declares the tns1 prefix for the types namespace, which the xsi:type value on the next
		// line refers to.
		root.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:DomainUserPrincipal");
		super.writeTo(root);
		if (this.domainname != null) {
			root.setAttribute("", "domainname", this.domainname);
		}
		if (this.username != null) {
			root.setAttribute("", "username", this.username);
		}
	}

	/**
	 * The scratch element carries the xsi:type written by writeTo, which createFrom hands to
	 * SoapUtil when choosing the instance.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		this.writeTo(element);
		return DomainUserPrincipal.createFrom(element);
	}

}
