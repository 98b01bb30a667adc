package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.DomainFault;

import org.kxml2.kdom.Element;

/**
 * Checked exception carrying a DomainFault parsed from a SOAP fault detail element.
 */
public class DomainException extends Exception {
    private static final long serialVersionUID = 1L;
    private DomainFault domainFault;

    /**
     * Construct instance, setting detail message.
     *
     * @param message the detail message
     */
    public DomainException(final String message) {
        super(message);
    }

    /**
     * Retrieve fault information.
     *
     * @return    this exception's fault information
     */
    public DomainFault getFaultInfo() {
        return this.domainFault;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @param message the detail message for the created instance
     * @return     a new DomainException instance
     */
    public static DomainException createFrom(final String message, final Element element) {
        // A null element yields null rather than an exception. A caller that throws the result
        // would then throw a NullPointerException.
        if (element == null) {
            return null;
        }

        // A subclass named by the type attribute is used when one resolves. Otherwise the plain
        // exception takes the given message.
        DomainException instance =
            (DomainException) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new DomainException(message);
        }

        instance.loadFrom(element);

        return instance;
    }

    /**
     * Populate properties of instance from the specified Element.
     *
     * @param element the element
     */
    public void loadFrom(final Element element) {
        this.domainFault = DomainFault.createFrom(element);
    }
}
