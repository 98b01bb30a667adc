/*
 * Multi-line text form field that adds a prefilled value, a mandatory flag, minimum and maximum
 * lengths and a hint to the FormField data. loadFrom and writeTo process the inherited part first
 * and then five unqualified attributes; writeTo also stamps xsi:type tns1:MultiLineTextFormField.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class MultiLineTextFormField extends FormField
implements Cloneable
{private static final long serialVersionUID=1L;
private String prefilledValue;
private Boolean mandatory;
private Integer minLength;
private Integer maxLength;
private String hint;
public String getPrefilledValue()
{return prefilledValue;}
public void setPrefilledValue(String value)
{this.prefilledValue=value;}
public Boolean isMandatory()
{return mandatory;}
public void setMandatory(Boolean value)
{this.mandatory=value;}
public Integer getMinLength()
{return minLength;}
public void setMinLength(Integer value)
{this.minLength=value;}
public Integer getMaxLength()
{return maxLength;}
public void setMaxLength(Integer value)
{this.maxLength=value;}
public String getHint()
{return hint;}
public void setHint(String value)
{this.hint=value;}
public static MultiLineTextFormField createFrom(Element elem)
{if(elem==null)
return null;
MultiLineTextFormField instance=(MultiLineTextFormField)SoapUtil.createInstanceFromTypeAttr(elem);
if(instance==null)
{instance=new MultiLineTextFormField();}
instance.loadFrom(elem);
return instance;}
public void loadFrom(Element elem)
{super.loadFrom(elem);
// String attributes are assigned directly, so a missing prefilledValue or hint becomes null, while
// the flag and the lengths below keep their current values when absent.
this.prefilledValue=elem.getAttributeValue("","prefilledValue");
String strval=elem.getAttributeValue("","mandatory");
if(strval!=null)
this.mandatory="true".equals(strval);
// parseInt throws NumberFormatException on text such as "" or "10.0", which stops the load after
// the fields already set.
strval=elem.getAttributeValue("","minLength");
if(strval!=null)
this.minLength=Integer.parseInt(strval);
strval=elem.getAttributeValue("","maxLength");
if(strval!=null)
this.maxLength=Integer.parseInt(strval);
this.hint=elem.getAttributeValue("","hint");}
public void writeTo(Element elem)
{elem.setPrefix("tns1","urn:com/pelmeria/xml/types");
elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance","type","tns1:MultiLineTextFormField");
super.writeTo(elem);
// Each value is written only when it is non-null, so an unset length is simply absent rather than
// written as zero.
if(this.prefilledValue!=null)
{elem.setAttribute("","prefilledValue",this.prefilledValue);}
if(this.mandatory!=null)
{elem.setAttribute("","mandatory",this.mandatory.toString());}
if(this.minLength!=null)
{elem.setAttribute("","minLength",this.minLength.toString());}
if(this.maxLength!=null)
{elem.setAttribute("","maxLength",this.maxLength.toString());}
if(this.hint!=null)
{elem.setAttribute("","hint",this.hint);}}
public Object clone()
{Element elem=new Element();
writeTo(elem);
return createFrom(elem);}}
