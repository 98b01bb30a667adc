package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.AuthenticationFault;

import org.kxml2.kdom.Element;

/**
 * Exception for AuthenticationFault.
 *
 */
public class AuthenticationException extends java.lang.Exception {

	private static final long	serialVersionUID	= 1L;
	private com.pelmeria.xml.types.AuthenticationFault	authenticationFault;

	public AuthenticationException(String faultString)
	{
		super(faultString);
	}

	public com.pelmeria.xml.types.AuthenticationFault getFaultInfo() {
		return authenticationFault;
	}

	/**
	 * Creates an exception from an XML element rather than the method normally used (i.e. loadFrom).
	 */
	public static AuthenticationException createFrom(String faultString, Element element){
	    // A null element gives a null exception rather than one carrying only the fault string.
	    if (element == null)
	    {
            return null;
        }
		// The element's type attribute may select a subclass; otherwise a plain instance with the
		// fault string is built.
		AuthenticationException exception = (AuthenticationException) SoapUtil.createInstanceFromTypeAttr(element);
		if(exception == null) {
			exception = new AuthenticationException(faultString);
		}
		// The fault info is always replaced by the one parsed from the element.
		exception.loadFrom(element);
		return exception;
	}

	/**
	 * Loads the exception from the given XML element.
	 */
	public void loadFrom(Element element) {
		authenticationFault = com.pelmeria.xml.types.AuthenticationFault.createFrom(element);
	}

}
