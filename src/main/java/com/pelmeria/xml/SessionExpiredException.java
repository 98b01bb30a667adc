package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.SessionExpiredFault;

import org.kxml2.kdom.Element;

/**
 * Checked exception carrying a SessionExpiredFault, thrown by touchSession when the service
 * reports that fault.
 */
public class SessionExpiredException extends Exception {
    private static final long serialVersionUID = 1L;
    private SessionExpiredFault sessionExpiredFault;

    /**
     * Construct instance, setting detail message.
     *
     * @param message the detail message
     */
    public SessionExpiredException(final String message) {
        super(message);
    }

    /**
     * Retrieve fault information.
     *
     * @return    this exception's fault information
     */
    public SessionExpiredFault getFaultInfo() {
        return this.sessionExpiredFault;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @param message the detail message for the created instance
     * @return     a new SessionExpiredException instance
     */
    public static SessionExpiredException createFrom(final String message, final Element element) {
        // A null detail element yields null rather than an exception.
        if (element == null) {
            return null;
        }

        // A subclass named by the type attribute wins. Otherwise the fallback instance is given
        // the fault string as its message.
        SessionExpiredException instance =
            (SessionExpiredException) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new SessionExpiredException(message);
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
        this.sessionExpiredFault = SessionExpiredFault.createFrom(element);
    }
}
