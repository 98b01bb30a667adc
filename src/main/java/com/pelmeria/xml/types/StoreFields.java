package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Has no fields of its own, so loading and writing do nothing and a clone is simply a new empty
 * instance, or a subclass if xsi:type names one.
 */
public class StoreFields extends SoapObject implements Cloneable{

	private static final long serialVersionUID = 1L;

	/** Construct an initialized instance */
	public static StoreFields createFrom(Element _e) {
		if (_e == null) {
			return null;
		}
		StoreFields v = (StoreFields) SoapUtil.createInstanceFromTypeAttr(_e);
		if (v == null) {
			v = new StoreFields();
		}
		v.loadFrom(_e);
		return v;
	}

	/** Load instance from the {@link org.kxml2.kdom.Element} */
	public void loadFrom(Element _e) {
	}

	/** Write instance to the {@link org.kxml2.kdom.Element} */
	public void writeTo(Element _e) {
	}

	/** Make deep clone */
	public Object clone() {
		Element _e = new Element();
		this.writeTo(_e);
		StoreFields _c = StoreFields.createFrom(_e);
		return _c;
	}

}
