package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Checked exception wrapping an UnknownStateFault parsed from a fault detail element.
 */
public class UnknownStateException extends Exception {
    private static final long serialVersionUID = 1L;
    private UnknownStateFault unknownStateFault;

    /**
     * Construct instance, setting detail message.
     *
     * @param message the detail message
     */
    public UnknownStateException(final String message) {
        super(message);
    }

    /**
     * Retrieve fault information.
     *
     * @return    this exception's fault information
     */
    public UnknownStateFault getFaultInfo() {
        return this.unknownStateFault;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @param message the detail message for the created instance
     * @return     a new UnknownStateException instance
     */
    public static UnknownStateException createFrom(final String message, final Element element) {
        // A null element yields null rather than an exception instance.
        if (element == null) {
            return null;
        }

        // A subclass named by the type attribute takes precedence over the plain exception.
        UnknownStateException instance =
            (UnknownStateException) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new UnknownStateException(message);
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
        this.unknownStateFault = UnknownStateFault.createFrom(element);
    }
}
