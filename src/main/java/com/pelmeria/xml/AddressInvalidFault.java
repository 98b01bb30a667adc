package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Fault payload indicating that an address cannot be validated.
 *
 */
public class AddressInvalidFault extends SoapObject implements Cloneable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Creates a fault from an XML element rather than the method normally used (i.e. loadFrom).
	 */
	public static com.pelmeria.xml.AddressInvalidFault createFrom(Element element){
	    if (element == null)
	    {
            return null;
        }
		// The element's type attribute may pick a subclass; a null result falls back to this base
		// type.
		AddressInvalidFault fault = (com.pelmeria.xml.AddressInvalidFault) SoapUtil.createInstanceFromTypeAttr(element);
		if(fault == null) {
			fault = new AddressInvalidFault();
		}
		fault.loadFrom(element);
		return fault;
	}

	/**
	 * Loads the fault from the given XML element.
	 */
	@Override
	public void loadFrom(Element element) {
	}

	/**
	 * Writes the fault to the given XML element.
	 */
	@Override
	public void writeTo(Element element) {
	}

	/**
	 * Copies by writing to a fresh element and reading it back, so any subclass fields survive
	 * only if it overrides both methods.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		writeTo(element);
		return AddressInvalidFault.createFrom(element);
	}
}
