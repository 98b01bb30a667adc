package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kxml2.kdom.Element;

/**
 * Response containing an array of delivery dates.
 *
 */
public class DeliveryDatesResponse extends SoapObject implements Cloneable {

	private static final long	serialVersionUID	= 1L;

	private List<XMLGregorianCalendar>	deliveryDate;

	/**
	 * A delivery date.
	 * 
	 * @return			an array of {@link XMLGregorianCalendar} objects.
	 */
	public List<XMLGregorianCalendar> getDeliveryDate() {
		// Creates the list on first access, so callers can add to it directly and never get null.
		if(deliveryDate == null) {
			deliveryDate = new ArrayList<XMLGregorianCalendar>();
		}
		return this.deliveryDate;
	}

	/**
	 * A delivery date.
	 * 
	 * @param then_deliveryDate an array of {@link XMLGregorianCalendar} objects.
	 */
	public void setDeliveryDate( List<XMLGregorianCalendar> then_deliveryDate) {
		this.deliveryDate = then_deliveryDate;
	}

	/**
	 * Creates an XML mapped type from an XML element rather than the method normally used (i.e. loadFrom).
	 */
	public static DeliveryDatesResponse createFrom(Element element){
	    if (element == null)
	    {
            return null;
        }
		DeliveryDatesResponse type = (DeliveryDatesResponse) SoapUtil.createInstanceFromTypeAttr(element);
		if(type == null) {
			type = new DeliveryDatesResponse();
		}
		type.loadFrom(element);
		return type;
	}

	/**
	 * Loads the type from the given XML element.
	 */
	@Override
	public void loadFrom(Element element) {
		// Loading replaces any previous list, so a reload does not keep old dates.
		deliveryDate = new ArrayList<XMLGregorianCalendar>();
		List deliveryDateElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "deliveryDate");
		for (int i = 0; i < deliveryDateElements.size(); i++) {
			String deliveryDateValue = SoapUtil.getText((Element) deliveryDateElements.get(i));
			// Elements with no text are skipped, so the list may be shorter than the element
			// count.
			if(deliveryDateValue != null) {
				deliveryDate.add(DatatypeFactoryImpl.newXMLGregorianCalendar(deliveryDateValue));
			}
		}
	}

	/**
	 * Writes the type to the given XML element.
	 */
	@Override
	public void writeTo(Element element) {
		// Writes one deliveryDate child per entry, in list order; a null entry in the list throws.
		if(deliveryDate != null) {
			for (int i = 0; i < deliveryDate.size(); i++) {
				Element deliveryDateElement = element.createElement("urn:com/pelmeria/xml", "deliveryDate");
				deliveryDateElement.addChild(Element.TEXT, deliveryDate.get(i).toXMLFormat());
				element.addChild(Element.ELEMENT, deliveryDateElement);
			}
		}
	}

	/**
	 * Copies by writing to a fresh element and reading it back, so each date is parsed again from
	 * its XML text form.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		writeTo(element);
		return DeliveryDatesResponse.createFrom(element);
	}

}
