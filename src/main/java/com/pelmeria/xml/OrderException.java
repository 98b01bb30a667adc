package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.OrderFault;

import org.kxml2.kdom.Element;

/**
 * Checked exception carrying an OrderFault parsed from a SOAP fault detail element.
 */
public class OrderException extends Exception {
    private static final long serialVersionUID = 1L;
    private OrderFault orderFault;

    /**
     * Construct instance, setting detail message.
     *
     * @param message the detail message
     */
    public OrderException(final String message) {
        super(message);
    }

    /**
     * Retrieve fault information.
     *
     * @return    this exception's fault information
     */
    public OrderFault getFaultInfo() {
        return this.orderFault;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @param message the detail message for the created instance
     * @return     a new OrderException instance
     */
    public static OrderException createFrom(final String message, final Element element) {
        // A null element returns null instead of an exception instance.
        if (element == null) {
            return null;
        }

        // A subclass named by the type attribute takes precedence. Only the fallback constructor
        // receives the message.
        OrderException instance =
            (OrderException) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new OrderException(message);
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
        this.orderFault = OrderFault.createFrom(element);
    }
}
