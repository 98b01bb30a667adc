/*
 * Maps a store record to and from a kXML DOM element, reading and writing one field per child
 * element or attribute. createFrom builds an instance and calls loadFrom, which fills every field
 * from the element. writeTo does the reverse and skips null fields. clone chains the two through a
 * fresh element, so a copy holds only what survives that round trip. Nested objects and list items
 * are delegated to their own createFrom and writeTo methods.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.page.CellGroup;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Store extends SoapObject implements Cloneable{

private static final long serialVersionUID = 1L;
private StoreFields storeFields ;
private PostalAddress postalAddress ;
/**
 * Two getters lazily put an empty list here, so the list is never null once read, but setCellGroup
 * can still store null.
 */
private List<CellGroup> cellGroup ;
private List<SupplyOption> pickupSupply ;
private byte[] id ;
private String name ;
private byte[] warehouseId ;
private Boolean active ;
private String image ;

/**
 * @return the storeFields
 */
public StoreFields getStoreFields() {
	return this.storeFields;
}

/**
 * @param storeFields the storeFields to set
 */
public void setStoreFields(StoreFields storeFields) {
	this.storeFields = storeFields;
}

/**
 * @return the postalAddress
 */
public PostalAddress getPostalAddress() {
	return this.postalAddress;
}

/**
 * @param postalAddress the postalAddress to set
 */
public void setPostalAddress(PostalAddress postalAddress) {
	this.postalAddress = postalAddress;
}

/**
 * @return the cellGroup
 */
public List<CellGroup> getCellGroup() {
	// The returned list is the live field, so items a caller adds to it are written by writeTo.
	if(cellGroup == null)
		cellGroup = new ArrayList<CellGroup>();
	return this.cellGroup;
}

/**
 * @param cellGroup the cellGroup to set
 */
public void setCellGroup(List<CellGroup> cellGroup) {
	this.cellGroup = cellGroup;
}

/**
 * @return the pickupSupply
 */
public List<SupplyOption> getPickupSupply() {
	if(pickupSupply == null)
		pickupSupply = new ArrayList<SupplyOption>();
	return this.pickupSupply;
}

/**
 * @param pickupSupply the pickupSupply to set
 */
public void setPickupSupply(List<SupplyOption> pickupSupply) {
	this.pickupSupply = pickupSupply;
}

/**
 * @return the id
 */
public byte[] getId() {
	return this.id;
}

/**
 * @param id the id to set
 */
public void setId(byte[] id) {
	this.id = id;
}

/**
 * @return the name
 */
public String getName() {
	return this.name;
}

/**
 * @param name the name to set
 */
public void setName(String name) {
	this.name = name;
}

/**
 * @return the warehouseId
 */
public byte[] getWarehouseId() {
	return this.warehouseId;
}

/**
 * @param warehouseId the warehouseId to set
 */
public void setWarehouseId(byte[] warehouseId) {
	this.warehouseId = warehouseId;
}

/**
 * @return the active
 */
public Boolean isActive() {
	return this.active;
}

/**
 * @param active the active to set
 */
public void setActive(Boolean active) {
	this.active = active;
}

/**
 * @return the image
 */
public String getImage() {
	return this.image;
}

/**
 * @param image the image to set
 */
public void setImage(String image) {
	this.image = image;
}

/** Construct an initialized instance */
public static Store createFrom(Element _e) {
	if (_e == null) {
		return null;
	}
	// When the helper gives null, a plain Store is built, so loadFrom always runs on some
	// instance.
	Store v = (Store) SoapUtil.createInstanceFromTypeAttr(_e);
	if (v == null) {
		v = new Store();
	}
	v.loadFrom(_e);
	return v;
}

/** Load instance from the {@link org.kxml2.kdom.Element} */
public void loadFrom(Element _e) {
	{
		Element v = SoapUtil.getElement(_e,"urn:com/pelmeria/xml/types","storeFields");
		this.storeFields = StoreFields.createFrom(v);
	}
	{
		Element v = SoapUtil.getElement(_e,"urn:com/pelmeria/xml/types","postalAddress");
		this.postalAddress = PostalAddress.createFrom(v);
	}
	{
		// A fresh list is made before reading, so calling loadFrom again replaces earlier groups
		// instead of appending to them.
		this.cellGroup = new ArrayList<CellGroup>();
		// Each matching child becomes one item in document order; with no matches the list is left
		// empty, not null.
		List<Element> vv = SoapUtil.getElements(_e,"urn:com/pelmeria/xml/types","cellGroup");
		for (int i = 0; i < vv.size(); i++) {
			Element v = vv.get(i);
			this.cellGroup.add(CellGroup.createFrom(v));
		}
	}
	{
		this.pickupSupply = new ArrayList<SupplyOption>();
		List<Element> vv = SoapUtil.getElements(_e,"urn:com/pelmeria/xml/types","pickupSupply");
		for (int i = 0; i < vv.size(); i++) {
			Element v = vv.get(i);
			this.pickupSupply.add(SupplyOption.createFrom(v));
		}
	}
	// ---- Atributes ----
	{
		// A missing attribute leaves the current value untouched, unlike name and image, which are
		// overwritten even when absent.
		String v = _e.getAttributeValue("", "id");
		if (v != null) {
			this.id = Base64.decode(v);
		}
	}
	this.name = _e.getAttributeValue("", "name");
	{
		String v = _e.getAttributeValue("", "warehouseId");
		if (v != null) {
			this.warehouseId = Base64.decode(v);
		}
	}
	{
		String v = _e.getAttributeValue("", "active");
		if (v != null) {
			// Only the exact text "true" gives TRUE; "TRUE" or "1" give FALSE.
			this.active = "true".equals(v);
		}
	}
	this.image = _e.getAttributeValue("", "image");
}

/** Write instance to the {@link org.kxml2.kdom.Element} */
public void writeTo(Element _e) {
	// Children are appended to the element's existing content, so writing twice into the same
	// element repeats them.
	if (this.storeFields != null) {
		Element v = _e.createElement("urn:com/pelmeria/xml/types","storeFields");
		this.storeFields.writeTo(v);
		_e.addChild(Element.ELEMENT,v);
	}
	if (this.postalAddress != null) {
		Element v = _e.createElement("urn:com/pelmeria/xml/types","postalAddress");
		this.postalAddress.writeTo(v);
		_e.addChild(Element.ELEMENT,v);
	}
	if (this.cellGroup != null) {
		// Each list item gets its own repeated child element, which getElements reads back in the
		// same order.
		for (int i = 0; i < this.cellGroup.size(); i++) {
			Element v = _e.createElement("urn:com/pelmeria/xml/types","cellGroup");
			this.cellGroup.get(i).writeTo(v);
			_e.addChild(Element.ELEMENT,v);
		}
	}
	if (this.pickupSupply != null) {
		for (int i = 0; i < this.pickupSupply.size(); i++) {
			Element v = _e.createElement("urn:com/pelmeria/xml/types","pickupSupply");
			this.pickupSupply.get(i).writeTo(v);
			_e.addChild(Element.ELEMENT,v);
		}
	}
	// ---- Atributes ----
	if (this.id != null) {
		// Byte arrays go out as Base64 text, matching the Base64.decode in loadFrom.
		_e.setAttribute("", "id", Base64.encode(this.id));
	}
	if (this.name != null) {
		_e.setAttribute("", "name", this.name);
	}
	if (this.warehouseId != null) {
		_e.setAttribute("", "warehouseId", Base64.encode(this.warehouseId));
	}
	if (this.active != null) {
		// Boolean.toString writes "true" or "false", which loadFrom reads back to the same value.
		_e.setAttribute("", "active", this.active.toString());
	}
	if (this.image != null) {
		_e.setAttribute("", "image", this.image);
	}
}

/** Make deep clone */
public Object clone() {
	// The copy is made by writing to a new element and parsing it back, so byte arrays and nested
	// objects in the copy are newly built rather than shared with this instance.
	Element _e = new Element();
	this.writeTo(_e);
	Store _c = Store.createFrom(_e);
	return _c;
}

}
