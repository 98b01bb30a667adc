package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * Identifies when an item can be delivered.
 *
 */
public class DeliveryOption extends SoapObject implements Cloneable {

	private static final long	serialVersionUID	= 1L;

	private byte[]	id;

	private XMLGregorianCalendar	date;

	private String	text;

	/**
	 * Delivery option id.
	 * 
	 * @return			a globally unique id in byte format
	 */
	public byte[] getId() {
		return this.id;
	}

	/**
	 * Delivery option id.
	 * 
	 * @param then_id a globally unique id in byte format
	 */
	public void setId( byte[] then_id ) {
		this.id = then_id;
	}

	/**
	 * Date the item can be delivered.
	 * 
	 * @return			an {@link XMLGregorianCalendar} object.
	 */
	public XMLGregorianCalendar getDate() {
		return this.date;
	}

	/**
	 * Date the item can be delivered.
	 * 
	 * @param then_date an {@link XMLGregorianCalendar} object.
	 */
	public void setDate( XMLGregorianCalendar then_date) {
		this.date = then_date;
	}

	/**
	 * Text representation of the delivery option.
	 * 
	 * @return			the text.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * Text representation of the delivery option.
	 * 
	 * @param then_text the text.
	 */
	public void setText( String then_text) {
		this.text = then_text;
	}

	/**
	 * Creates an XML mapped type from an XML element rather than the method normally used (i.e. loadFrom).
	 */
	public static com.pelmeria.xml.DeliveryOption createFrom(Element element){
	    if (element == null)
	    {
            return null;
        }
		com.pelmeria.xml.DeliveryOption type = (com.pelmeria.xml.DeliveryOption) SoapUtil.createInstanceFromTypeAttr(element);
		if(type == null) {
			type = new com.pelmeria.xml.DeliveryOption();
		}
		type.loadFrom(element);
		return type;
	}

	/**
	 * Loads the type from the given XML element.
	 */
	@Override
	public void loadFrom(Element element) {
		
		// All three fields are attributes without a namespace; missing id or date attributes keep
		// earlier values.
		String idValue = element.getAttributeValue("", "id");
		if(idValue != null) {
			id = Base64.decode(idValue);
		}
		
		String dateValue = element.getAttributeValue("", "date");
		if(dateValue != null) {
			// Dates are parsed from their XML text form, so an ill-formed value fails while
			// loading.
			date = DatatypeFactoryImpl.newXMLGregorianCalendar(dateValue);
		}
		
		// A missing text attribute sets the text to null.
		text = element.getAttributeValue("", "text");
	}

	/**
	 * Writes the type to the given XML element.
	 */
	@Override
	public void writeTo(Element element) {
		
		// Null fields are left out, so they read back as absent.
		if(this.id != null) {
			element.setAttribute("", "id", Base64.encode(id));
		}
		
		if(this.date != null) {
			element.setAttribute("", "date", date.toXMLFormat());
		}
		
		if(this.text != null) {
			element.setAttribute("", "text", text);
		}

	}

	/**
	 * Copies by writing to a fresh element and reading it back, giving a newly decoded id array
	 * and a reparsed date.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		writeTo(element);
		return com.pelmeria.xml.DeliveryOption.createFrom(element);
	}

}
