/*
 * Image-capture form field that adds a mandatory flag, a minimum and maximum count and an image
 * quality level to the inherited FormField data. loadFrom and writeTo first handle the inherited
 * part through FormField, then read or write the four extra values as unqualified attributes;
 * writeTo also stamps an xsi:type of tns1:ImageFormField.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ImageFormField extends FormField implements Cloneable {
	private static final long serialVersionUID = 1L;
	
	private Boolean mandatory;
    private Integer minCount;
    private Integer maxCount;
    private ImageQuality quality;

    public Boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }

    public Integer getMinCount() {
        return minCount;
    }

    public void setMinCount(Integer value) {
        this.minCount = value;
    }

   
    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer value) {
        this.maxCount = value;
    }
   
    public ImageQuality getQuality() {
        return quality;
    }

    public void setQuality(ImageQuality value) {
        this.quality = value;
    }

    public static ImageFormField createFrom(Element elem){
		if (elem==null)
			return null;
		
		ImageFormField instance = (ImageFormField) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new ImageFormField();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	super.loadFrom(elem);
    	String strval = elem.getAttributeValue("","mandatory");
    	// Only the exact string "true" gives true; "TRUE", "1" or any other value gives false, and
    	// an absent attribute leaves the field unchanged.
    	if (strval!=null)
    		this.mandatory = "true".equals(strval);
    	// Integer.parseInt throws NumberFormatException for non-numeric text such as "2.5", which
    	// aborts the load midway.
    	strval = elem.getAttributeValue("","minCount");
    	if (strval!=null)
    		this.minCount = Integer.parseInt(strval);
        strval = elem.getAttributeValue("","maxCount");
    	if (strval!=null)
    		this.maxCount = Integer.parseInt(strval);
        // valueOf needs the exact constant name (LOW, MEDIUM or FULL), so "low" throws
        // IllegalArgumentException.
        strval = elem.getAttributeValue("","quality");
    	if (strval!=null)
    		this.quality = ImageQuality.valueOf(strval);
    }
    
    public void writeTo(Element elem) {
    	elem.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ImageFormField");
    	super.writeTo(elem);
        if (this.mandatory != null) {
        	elem.setAttribute("", "mandatory", this.mandatory.toString());
        }
        if (this.minCount != null) {
        	elem.setAttribute("", "minCount", this.minCount.toString());
        }
        if (this.maxCount != null) {
        	elem.setAttribute("", "maxCount", this.maxCount.toString());
        }
        if (this.quality != null) {
        	// name() writes the same string that valueOf expects, so the quality round-trips
        	// through loadFrom.
        	elem.setAttribute("", "quality", this.quality.name());
        }
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
