package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.DeliveryMethod;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * A group of like delivery methods.
 *
 */
public class DeliveryMethodGroup extends SoapObject implements Cloneable {

	private static final long	serialVersionUID	= 1L;

	private List<DeliveryMethod>	deliveryMethod;
	
	private byte[] groupId;

	private String groupName;

	/**
	 * A delivery method.
	 * 
	 * @return			an array of {@link DeliveryMethod} objects.
	 */
	public List<DeliveryMethod> getDeliveryMethod() {
		// Creates the list on first access, so callers can add to it directly and never get null.
		if(deliveryMethod == null) {
			deliveryMethod = new ArrayList<DeliveryMethod>();
		}
		return this.deliveryMethod;
	}

	/**
	 * A delivery method.
	 * 
	 * @param then_deliveryMethod an array of {@link DeliveryMethod} objects.
	 */
	public void setDeliveryMethod( List<DeliveryMethod> then_deliveryMethod) {
		this.deliveryMethod = then_deliveryMethod;
	}

	/**
	 * Returns the same array that is stored, so changes the caller makes to it reach this object.
	 */
	public byte[] getGroupId() {
		return groupId;
	}

	public void setGroupId( byte[] then_groupId) {
		this.groupId = then_groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName( String then_groupName) {
		this.groupName = then_groupName;
	}

	/**
	 * Creates an XML mapped type from an XML element rather than the method normally used (i.e. loadFrom).
	 */
	public static DeliveryMethodGroup createFrom(Element element){
	    if (element == null)
	    {
            return null;
        }
		DeliveryMethodGroup type = (DeliveryMethodGroup) SoapUtil.createInstanceFromTypeAttr(element);
		if(type == null) {
			type = new DeliveryMethodGroup();
		}
		type.loadFrom(element);
		return type;
	}

	/**
	 * Loads the type from the given XML element.
	 */
	@Override
	public void loadFrom(Element element) {
		// Loading replaces any previous list; children are read in document order.
		deliveryMethod = new ArrayList<DeliveryMethod>();
		List deliveryMethodElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "deliveryMethod");
		for (int i = 0; i < deliveryMethodElements.size(); i++) {
			deliveryMethod.add(DeliveryMethod.createFrom((Element) deliveryMethodElements.get(i)));
		}
		// The group id and name are attributes without a namespace; a missing id leaves the old
		// value in place.
		String groupIdValue = element.getAttributeValue("", "groupId");
		if(groupIdValue != null) {
			groupId = Base64.decode(groupIdValue);
		}
		// A missing name attribute sets the name to null, unlike the id, which is kept.
		groupName = element.getAttributeValue("", "groupName");
	}

	/**
	 * Writes the type to the given XML element.
	 */
	@Override
	public void writeTo(Element element) {
		if(deliveryMethod != null) {
			for (int i = 0; i < deliveryMethod.size(); i++) {
				Element deliveryMethodElement = element.createElement("urn:com/pelmeria/xml", "deliveryMethod");
				deliveryMethod.get(i).writeTo(deliveryMethodElement);
				element.addChild(Element.ELEMENT, deliveryMethodElement);
			}
		}
		// Null id and name are left out, and read back as absent.
		if(this.groupId != null) {
			element.setAttribute("", "groupId", Base64.encode(groupId));
		}
		if(this.groupName != null) {
			element.setAttribute("", "groupName", groupName);
		}
	}

	/**
	 * Copies by writing to a fresh element and reading it back; each group id comes back as a
	 * newly decoded array.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		writeTo(element);
		return DeliveryMethodGroup.createFrom(element);
	}

}
