package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class SupplyOption extends SoapObject implements Cloneable{
	private static final long serialVersionUID = 1L;
	private byte[] warehouse ;
	private byte[] deliveryCategory ;

	/**
	 * @return the warehouse
	 */
	public byte[] getWarehouse() {
		return this.warehouse;
	}

	/**
	 * @param warehouse the warehouse to set
	 */
	public void setWarehouse(byte[] warehouse) {
		this.warehouse = warehouse;
	}

	/**
	 * @return the deliveryCategory
	 */
	public byte[] getDeliveryCategory() {
		return this.deliveryCategory;
	}

	/**
	 * @param deliveryCategory the deliveryCategory to set
	 */
	public void setDeliveryCategory(byte[] deliveryCategory) {
		this.deliveryCategory = deliveryCategory;
	}

	/** Construct an initialized instance */
	public static SupplyOption createFrom(Element _e) {
		if (_e == null) {
			return null;
		}
		SupplyOption v = (SupplyOption) SoapUtil.createInstanceFromTypeAttr(_e);
		if (v == null) {
			v = new SupplyOption();
		}
		v.loadFrom(_e);
		return v;
	}

	/** Load instance from the {@link org.kxml2.kdom.Element} */
	public void loadFrom(Element _e) {
		// ---- Atributes ----
		{
			// Both attributes are Base64 text, and an absent attribute leaves the field as it was.
			String v = _e.getAttributeValue("", "warehouse");
			if (v != null) {
				this.warehouse = Base64.decode(v);
			}
		}
		{
			String v = _e.getAttributeValue("", "deliveryCategory");
			if (v != null) {
				this.deliveryCategory = Base64.decode(v);
			}
		}
	}

	/** Write instance to the {@link org.kxml2.kdom.Element} */
	public void writeTo(Element _e) {
		// ---- Atributes ----
		if (this.warehouse != null) {
			// Null arrays are left out entirely, so they round-trip back to null, whereas an empty
			// array is written as an empty attribute.
			_e.setAttribute("", "warehouse", Base64.encode(this.warehouse));
		}
		if (this.deliveryCategory != null) {
			_e.setAttribute("", "deliveryCategory", Base64.encode(this.deliveryCategory));
		}
	}

	/** Make deep clone */
	public Object clone() {
		// The clone is built by writing and reloading, so the returned byte arrays are freshly
		// decoded copies rather than shared references.
		Element _e = new Element();
		this.writeTo(_e);
		SupplyOption _c = SupplyOption.createFrom(_e);
		return _c;
	}
}
