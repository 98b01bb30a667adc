package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Exception for AddressInvalidFault.  This exception is raised when an address cannot be validated.
 *
 */
public class AddressInvalidException extends java.lang.Exception {

	private static final long	serialVersionUID	= 1L;
	private com.pelmeria.xml.AddressInvalidFault	addressInvalidFault;

    /**
     * Creates a new exception instance with no payload.
     * @param faultString the fault string
     */
	public AddressInvalidException(String faultString)
	{
		super(faultString);
	}

    /**
     * @return the fault info.
     */
    public com.pelmeria.xml.AddressInvalidFault getFaultInfo() {
		return addressInvalidFault;
	}

	/**
	 * Creates an exception from an XML element rather than the method normally used (i.e. loadFrom)
	 */
	public static com.pelmeria.xml.AddressInvalidException createFrom(String faultString, Element element){
	    // A null element yields a null exception, and throwing that null causes a
	    // NullPointerException at the throw site.
	    if (element == null)
	    {
            return null;
        }
		// Uses the subclass named by the element's type attribute if there is one, otherwise a
		// plain instance carrying the fault string.
		AddressInvalidException exception = (com.pelmeria.xml.AddressInvalidException) SoapUtil.createInstanceFromTypeAttr(element);
		if(exception == null) {
			exception = new AddressInvalidException(faultString);
		}
		// The fault payload is always read from the element, whichever instance was created.
		exception.loadFrom(element);
		return exception;
	}

	/**
	 * Loads the exception from the given XML element.
	 */
	public void loadFrom(Element element) {
		addressInvalidFault = AddressInvalidFault.createFrom(element);
	}

}
