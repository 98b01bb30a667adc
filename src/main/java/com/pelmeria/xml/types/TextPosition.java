package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextPosition extends Position implements Cloneable{
	private static final long serialVersionUID = 1L;
	private String line1 ;
	private String line2 ;
	/**
	 * @return the line1
	 */
	public String getLine1() {
		return this.line1;
	}
	/**
	 * @param line1 the line1 to set
	 */
	public void setLine1(String line1) {
		this.line1 = line1;
	}
	/**
	 * @return the line2
	 */
	public String getLine2() {
		return this.line2;
	}
	/**
	 * @param line2 the line2 to set
	 */
	public void setLine2(String line2) {
		this.line2 = line2;
	}
	
	
	
	/** Construct an initialized instance */
	public static TextPosition createFrom(Element _e) {
		if (_e == null) {
			return null;
		}
		TextPosition v = (TextPosition) SoapUtil.createInstanceFromTypeAttr(_e);
		if (v == null) {
			v = new TextPosition();
		}
		v.loadFrom(_e);
		return v;
	}

	/** Load instance from the {@link org.kxml2.kdom.Element} */
	public void loadFrom(Element _e) {
		super.loadFrom(_e);
		// ---- Atributes ----
		this.line1 = _e.getAttributeValue("", "line1");
		this.line2 = _e.getAttributeValue("", "line2");
	}

	/** Write instance to the {@link org.kxml2.kdom.Element} */
	public void writeTo(Element _e) {
		_e.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		// The xsi:type is written first so that createFrom can recreate a TextPosition instead of
		// the base Position; super.writeTo then adds the inherited attributes.
		_e.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:TextPosition");
		super.writeTo(_e);
		// ---- Atributes ----
		if (this.line1 != null) {
			_e.setAttribute("", "line1", this.line1);
		}
		if (this.line2 != null) {
			_e.setAttribute("", "line2", this.line2);
		}
	}

	/** Make deep clone */
	public Object clone() {
		Element _e = new Element();
		this.writeTo(_e);
		// The clone is produced by a write-then-read round trip, so it holds exactly what writeTo
		// emits.
		TextPosition _c = TextPosition.createFrom(_e);
		return _c;
	}

}
