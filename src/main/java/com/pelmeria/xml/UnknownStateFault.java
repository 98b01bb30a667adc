package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Fault type with no properties. Loading and writing are no-ops, so every instance carries only
 * its type.
 */
public class UnknownStateFault extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @return     a new UnknownStateFault instance
     */
    public static UnknownStateFault createFrom(final Element element) {
        if (element == null) {
            return null;
        }

        // The type attribute may resolve to a subclass, and that subclass's own loadFrom then
        // runs.
        UnknownStateFault instance =
            (UnknownStateFault) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new UnknownStateFault();
        }

        instance.loadFrom(element);

        return instance;
    }

    /**
     * Populate properties of instance from the specified Element.
     *
     * @param element the element
     */
    @Override
    public void loadFrom(final Element element) {
    }

    /**
     * Write this instance to the specified Element.
     *
     * @param element the element
     */
    @Override
    public void writeTo(final Element element) {
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {
        // An empty element is written and re-read, so the clone is always a fresh, empty instance.
        Element clone = new Element();
        this.writeTo(clone);

        return createFrom(clone);
    }
}
