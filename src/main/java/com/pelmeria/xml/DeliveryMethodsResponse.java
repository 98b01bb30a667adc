package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.Store;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * 
 * Returns the two versions of delivery methods.  
 * The first are flat lists of addresses and stores.
 * The second uses a unified structure supporting any number of delivery methods.
 *
 */
public class DeliveryMethodsResponse extends SoapObject implements Cloneable {

	private static final long	serialVersionUID	= 1L;

	private byte[]	defaultDeliveryAddressId;
	
	private boolean hasAddressDelivery;
	
	private List<Address>	deliveryAddresses;
	
	private byte[]	defaultPickupStoreId;
	
	private boolean hasStorePickup;

	private List<Store>	pickupStores;

	private List<DeliveryMethodGroup>	deliveryMethods;

	/**
	 * Identifies if address delivery is supported.
	 * 
	 * @return			a boolean value.
	 */
	public boolean isHasAddressDelivery() {
		// The flag stays false unless the response set it.
		return this.hasAddressDelivery;
	}

	/**
	 * Identifies if address delivery is supported.
	 * 
	 * @param then_hasAddressDelivery a boolean value.
	 */
	public void setHasAddressDelivery( boolean then_hasAddressDelivery) {
		this.hasAddressDelivery = then_hasAddressDelivery;
	}

	/**
	 * Identifies the default delivery address.
	 * 
	 * @return			a globally unique id in byte format
	 */
	public byte[] getDefaultDeliveryAddressId() {
		return this.defaultDeliveryAddressId;
	}

	/**
	 * Identifies the default delivery address.
	 * 
	 * @param defaultDeliveryAddressId a globally unique id in byte format
	 */
	public void setDefaultDeliveryAddressId( byte[] defaultDeliveryAddressId ) {
		this.defaultDeliveryAddressId = defaultDeliveryAddressId;
	}
	
	/**
	 * The delivery addresses.
	 * 
	 * @return			an array of {@link Address} objects.
	 */
	public List<Address> getDeliveryAddresses() {
		// Creates the list on first access, so callers can add to it directly and never get null.
		if(deliveryAddresses == null) {
			deliveryAddresses = new ArrayList<Address>();
		}
		return this.deliveryAddresses;
	}

	/**
	 * The delivery addresses.
	 * 
	 * @param then_deliveryAddresses an array of {@link Address} objects.
	 */
	public void setDeliveryAddresses( List<Address> then_deliveryAddresses) {
		this.deliveryAddresses = then_deliveryAddresses;
	}
	
	/**
	 * Identifies if store pickup is supported.
	 * 
	 * @return			a boolean value.
	 */
	public boolean isHasStorePickup() {
		return this.hasStorePickup;
	}

	/**
	 * Identifies if store pickup is supported.
	 * 
	 * @param then_hasStorePickup a boolean value.
	 */
	public void setHasStorePickup( boolean then_hasStorePickup) {
		this.hasStorePickup = then_hasStorePickup;
	}

	/**
	 * Identifies the default store id for pickup.
	 * 
	 * @return			a globally unique id in byte format
	 */
	public byte[] getDefaultPickupStoreId() {
		return this.defaultPickupStoreId;
	}

	/**
	 * Identifies the default store id for pickup.
	 * 
	 * @param defaultPickupStoreId a globally unique id in byte format
	 */
	public void setDefaultPickupStoreId( byte[] defaultPickupStoreId ) {
		this.defaultPickupStoreId = defaultPickupStoreId;
	}
	
	/**
	 * The pickup stores.
	 * 
	 * @return			an array of {@link Store} objects.
	 */
	public List<Store> getPickupStores() {
		if(pickupStores == null) {
			pickupStores = new ArrayList<Store>();
		}
		return this.pickupStores;
	}

	/**
	 * The pickup stores.
	 * 
	 * @param then_pickupStores an array of {@link Store} objects.
	 */
	public void setPickupStores( List<Store> then_pickupStores) {
		this.pickupStores = then_pickupStores;
	}	

	/**
	 * The delivery method groups.
	 * 
	 * @return			an array of {@link DeliveryMethodGroup} objects.
	 */
	public List<DeliveryMethodGroup> getDeliveryMethods() {
		if(deliveryMethods == null) {
			deliveryMethods = new ArrayList<DeliveryMethodGroup>();
		}
		return this.deliveryMethods;
	}

	/**
	 * The delivery method groups.
	 * 
	 * @param then_deliveryMethods an array of {@link DeliveryMethodGroup} objects.
	 */
	public void setDeliveryMethods( List<DeliveryMethodGroup> then_deliveryMethods) {
		this.deliveryMethods = then_deliveryMethods;
	}

	/**
	 * Creates an XML mapped type from an XML element rather than the method normally used (i.e. loadFrom).
	 */
	public static DeliveryMethodsResponse createFrom(Element element){
	    if (element == null)
	    {
            return null;
        }
		DeliveryMethodsResponse type = (DeliveryMethodsResponse) SoapUtil.createInstanceFromTypeAttr(element);
		if(type == null) {
			type = new DeliveryMethodsResponse();
		}
		type.loadFrom(element);
		return type;
	}

	/**
	 * Loads the type from the given XML element.
	 */
	@Override
	public void loadFrom(Element element) {
		
		// A missing element or missing text leaves the flag unchanged.
		Element hasAddressDeliveryElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml", "hasAddressDelivery");
		if(hasAddressDeliveryElement != null) {
			String hasAddressDeliveryValue = SoapUtil.getText(hasAddressDeliveryElement);
			if(hasAddressDeliveryValue != null) {
				// Only the exact lowercase text "true" counts as true; "1" or "TRUE" gives false.
				hasAddressDelivery = "true".equals(hasAddressDeliveryValue);
			}
		}
		
		// A missing id element keeps any earlier value, so reloading into a used instance may keep
		// a stale id.
		Element defaultDeliveryAddressIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml", "defaultDeliveryAddressId");
		if(defaultDeliveryAddressIdElement != null) {
			String defaultDeliveryAddressIdValue = SoapUtil.getText(defaultDeliveryAddressIdElement);
			if(defaultDeliveryAddressIdValue != null) {
				defaultDeliveryAddressId = Base64.decode(defaultDeliveryAddressIdValue);
			}
		}
		
		// All three lists are rebuilt on each load, so they end up empty when the response has no
		// matching elements.
		deliveryAddresses = new ArrayList<Address>();
		List deliveryAddressesElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "deliveryAddresses");
		for (int i = 0; i < deliveryAddressesElements.size(); i++) {
			deliveryAddresses.add(Address.createFrom((Element) deliveryAddressesElements.get(i)));
		}
				
		Element hasStorePickupElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml", "hasStorePickup");
		if(hasStorePickupElement != null) {
			String hasStorePickupValue = SoapUtil.getText(hasStorePickupElement);
			if(hasStorePickupValue != null) {
				hasStorePickup = "true".equals(hasStorePickupValue);
			}
		}
		
		Element defaultPickupStoreIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml", "defaultPickupStoreId");
		if(defaultPickupStoreIdElement != null) {
			String defaultPickupStoreIdValue = SoapUtil.getText(defaultPickupStoreIdElement);
			if(defaultPickupStoreIdValue != null) {
				defaultPickupStoreId = Base64.decode(defaultPickupStoreIdValue);
			}
		}
		
		pickupStores = new ArrayList<Store>();
		List pickupStoresElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "pickupStores");
		for (int i = 0; i < pickupStoresElements.size(); i++) {			
			pickupStores.add(Store.createFrom((Element) pickupStoresElements.get(i)));	
		}
		
		deliveryMethods = new ArrayList<DeliveryMethodGroup>();
		List deliveryMethodsElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml", "deliveryMethods");
		for (int i = 0; i < deliveryMethodsElements.size(); i++) {			
			deliveryMethods.add(DeliveryMethodGroup.createFrom((Element) deliveryMethodsElements.get(i)));	
		}

	}

	/**
	 * Writes the type to the given XML element.
	 */
	@Override
	public void writeTo(Element element) {
		
		// Both flags are always written, so a copy keeps false values too, not only true ones.
		Element hasAddressDeliveryElement = element.createElement("urn:com/pelmeria/xml", "hasAddressDelivery");
		hasAddressDeliveryElement.addChild(Element.TEXT, String.valueOf(hasAddressDelivery));
		element.addChild(Element.ELEMENT, hasAddressDeliveryElement);
		
		// Ids are written only when present, as Base64 text elements.
		if(defaultDeliveryAddressId != null) {
			Element defaultDeliveryAddressIdElement = element.createElement("urn:com/pelmeria/xml", "defaultDeliveryAddressId");
			defaultDeliveryAddressIdElement.addChild(Element.TEXT, Base64.encode(defaultDeliveryAddressId));
			element.addChild(Element.ELEMENT, defaultDeliveryAddressIdElement);
		}
		
		// Each list entry becomes its own repeated element named after the list, matching the
		// names read in loadFrom.
		if(deliveryAddresses != null) {
			for (int i = 0; i < deliveryAddresses.size(); i++) {
				Element deliveryAddressesElement = element.createElement("urn:com/pelmeria/xml", "deliveryAddresses");
				deliveryAddresses.get(i).writeTo(deliveryAddressesElement);
				element.addChild(Element.ELEMENT, deliveryAddressesElement);
			}
		}
		
		Element hasStorePickupElement = element.createElement("urn:com/pelmeria/xml", "hasStorePickup");
		hasStorePickupElement.addChild(Element.TEXT, String.valueOf(hasStorePickup));
		element.addChild(Element.ELEMENT, hasStorePickupElement);
		
		if(defaultPickupStoreId != null) {
			Element defaultPickupStoreIdElement = element.createElement("urn:com/pelmeria/xml", "defaultPickupStoreId");
			defaultPickupStoreIdElement.addChild(Element.TEXT, Base64.encode(defaultPickupStoreId));
			element.addChild(Element.ELEMENT, defaultPickupStoreIdElement);
		}
		
		if(pickupStores != null) {
			for (int i = 0; i < pickupStores.size(); i++) {
				Element pickupStoresElement = element.createElement("urn:com/pelmeria/xml", "pickupStores");
				pickupStores.get(i).writeTo(pickupStoresElement);
				element.addChild(Element.ELEMENT, pickupStoresElement);
			}
		}
		
		if(deliveryMethods != null) {
			for (int i = 0; i < deliveryMethods.size(); i++) {
				Element deliveryMethodsElement = element.createElement("urn:com/pelmeria/xml", "deliveryMethods");
				deliveryMethods.get(i).writeTo(deliveryMethodsElement);
				element.addChild(Element.ELEMENT, deliveryMethodsElement);
			}
		}
	}

	/**
	 * Copies by writing to a fresh element and reading it back; all lists and id arrays in the
	 * copy are new objects.
	 */
	@Override
	public Object clone() {
		Element element = new Element();
		writeTo(element);
		return DeliveryMethodsResponse.createFrom(element);
	}

}
