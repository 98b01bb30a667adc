package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * SOAP-mapped type holding an optional name and a list of delivery options, read from and written
 * to kXML elements under the namespace "urn:com/pelmeria/xml".
 */
public class DeliveryOptionsResponse extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;
    private String name;
    private List<DeliveryOption> deliveryOption;

    /**
     * Accessor (getter) for property name.
     *
     * @return the value to return
     */
    public String getName() {
        return name;
    }

    /**
     * Mutator (setter) for property name.
     *
     * @param name the value to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessor (getter) for property deliveryOption.
     *
     * @return the value to return
     */
    public List<DeliveryOption> getDeliveryOption() {
        // Lazily creates the list, so callers always get a non-null, mutable list that they can
        // add to directly.
        if (deliveryOption == null) {
            deliveryOption = new ArrayList<DeliveryOption>();
        }

        return deliveryOption;
    }

    /**
     * Mutator (setter) for property deliveryOption.
     *
     * @param deliveryOption the value to set
     */
    public void setDeliveryOption(List<DeliveryOption> deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @return     a new DeliveryOptionsResponse instance
     */
    public static DeliveryOptionsResponse createFrom(final Element element) {
        if (element == null) {
            return null;
        }

        // The element's type attribute may name a subclass, which is then instantiated. If no
        // instance results, the plain type is used.
        DeliveryOptionsResponse instance =
            (DeliveryOptionsResponse) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new DeliveryOptionsResponse();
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
        Element child;
        List children;

        // An absent name element leaves the current name untouched rather than clearing it.
        child = SoapUtil.getElement(element, "urn:com/pelmeria/xml", "name");

        if (child != null) {
            this.name = SoapUtil.getText(child);
        }

        // The list is always replaced with a new one, so reloading never appends to earlier
        // contents. With no matching children it ends up empty, not null.
        this.deliveryOption = new ArrayList<DeliveryOption>();
        children = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "deliveryOption");

        for (int i = 0; i < children.size(); i++) {
            // Each child becomes one entry in document order, so three deliveryOption elements
            // yield a list of size 3.
            this.deliveryOption.add(DeliveryOption.createFrom((Element) children.get(i)));
        }
    }

    /**
     * Write this instance to the specified Element.
     *
     * @param element the element
     */
    @Override
    public void writeTo(final Element element) {
        Element child;

        if (this.name != null) {
            child = element.createElement("urn:com/pelmeria/xml", "name");
            child.addChild(Element.TEXT, this.name);
            element.addChild(Element.ELEMENT, child);
        }

        // A null list writes nothing. Entries are written in list order, so a round trip keeps
        // their order.
        if (this.deliveryOption != null) {
            for (int i = 0; i < this.deliveryOption.size(); i++) {
                child = element.createElement("urn:com/pelmeria/xml", "deliveryOption");
                this.deliveryOption.get(i).writeTo(child);
                element.addChild(Element.ELEMENT, child);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {
        // Cloning round-trips through XML, so the copy holds only what writeTo emits and loadFrom
        // reads back.
        Element clone = new Element();
        this.writeTo(clone);

        return createFrom(clone);
    }
}
