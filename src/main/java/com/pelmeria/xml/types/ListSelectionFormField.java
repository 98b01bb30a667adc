/*
 * Selection form field that holds a list of SelectionOption entries plus firstSelected and
 * mandatory flags on top of the FormField data. loadFrom and writeTo handle the inherited part
 * first, then the options as ordered selectionOption child elements and the flags as unqualified
 * attributes; writeTo also stamps xsi:type tns1:ListSelectionFormField.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class ListSelectionFormField extends FormField
implements Cloneable
{private static final long serialVersionUID=1L;
private List<SelectionOption>selectionOption;
private Boolean firstSelected;
private Boolean mandatory;
/**
 * Creates the list on first access so callers can add options to it directly.
 */
public List<SelectionOption>getSelectionOption()
{if(selectionOption==null)
{selectionOption=new ArrayList<SelectionOption>();}
return this.selectionOption;}
public void setSelectionOption(List<SelectionOption>value)
{this.selectionOption=value;}
public Boolean isFirstSelected()
{return firstSelected;}
public void setFirstSelected(Boolean value)
{this.firstSelected=value;}
public Boolean isMandatory()
{return mandatory;}
public void setMandatory(Boolean value)
{this.mandatory=value;}
public static ListSelectionFormField createFrom(Element elem)
{if(elem==null)
return null;
ListSelectionFormField instance=(ListSelectionFormField)SoapUtil.createInstanceFromTypeAttr(elem);
if(instance==null)
{instance=new ListSelectionFormField();}
instance.loadFrom(elem);
return instance;}
public void loadFrom(Element elem)
{super.loadFrom(elem);
// A new list replaces any earlier options on each load; with no selectionOption children it stays
// empty.
this.selectionOption=new ArrayList<SelectionOption>();
List<Element>subElements=SoapUtil.getElements(elem,"urn:com/pelmeria/xml/types","selectionOption");
for(int i=0;i<subElements.size();i++)
{SelectionOption subValue=SelectionOption.createFrom(subElements.get(i));
this.selectionOption.add(subValue);}
String strval=elem.getAttributeValue("","firstSelected");
// Only the exact string "true" counts as true; an absent attribute keeps the current flag.
if(strval!=null)
this.firstSelected="true".equals(strval);
strval=elem.getAttributeValue("","mandatory");
if(strval!=null)
this.mandatory="true".equals(strval);}
public void writeTo(Element elem)
{elem.setPrefix("tns1","urn:com/pelmeria/xml/types");
elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance","type","tns1:ListSelectionFormField");
super.writeTo(elem);
// Options are written in list order, so their order survives a clone.
if(this.selectionOption!=null)
{for(int i=0;i<this.selectionOption.size();i++)
{Element subElement=elem.createElement("urn:com/pelmeria/xml/types","selectionOption");
this.selectionOption.get(i).writeTo(subElement);
elem.addChild(Element.ELEMENT,subElement);}}
if(this.firstSelected!=null)
{elem.setAttribute("","firstSelected",this.firstSelected.toString());}
if(this.mandatory!=null)
{elem.setAttribute("","mandatory",this.mandatory.toString());}}
public Object clone()
{Element elem=new Element();
writeTo(elem);
return createFrom(elem);}}
