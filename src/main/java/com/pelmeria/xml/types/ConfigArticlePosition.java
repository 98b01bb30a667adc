/*
 * A Position subclass that adds a list of slot positions and an article id. loadFrom and writeTo
 * handle the Position part first, then the repeated slotPosition children and a Base64 articleId
 * attribute. writeTo also tags the element with xsi:type tns1:ConfigArticlePosition.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ConfigArticlePosition
    extends Position
    implements Cloneable
{

    private static final long serialVersionUID = 1;
    private List<SlotPosition> slotPosition;
    private byte articleId[];

    public ConfigArticlePosition()
    {
    }

    public List<SlotPosition> getSlotPosition()
    {
        // Created on first access, so callers can add slots straight to the returned list.
        if(slotPosition == null)
            slotPosition = new ArrayList();
        return slotPosition;
    }

    public void setSlotPosition(List<SlotPosition> value)
    {
        slotPosition = value;
    }

    public byte[] getArticleId()
    {
        return articleId;
    }

    public void setArticleId(byte value[])
    {
        articleId = value;
    }

    public static ConfigArticlePosition createFrom(Element e)
    {
        if(e == null)
            return null;
        ConfigArticlePosition o = (ConfigArticlePosition)SoapUtil.createInstanceFromTypeAttr(e);
        if(o == null)
            o = new ConfigArticlePosition();
        o.loadFrom(e);
        return o;
    }

    public void loadFrom(Element e)
    {
        // The Position part is read before the slots.
        super.loadFrom(e);
        // Rebuilt on each load, so with no slotPosition children the list is empty, not null.
        slotPosition = new ArrayList();
        java.util.List c = SoapUtil.getElements(e, "urn:com/pelmeria/xml/types", "slotPosition");
        for(int i = 0; i < c.size(); i++)
            slotPosition.add(SlotPosition.createFrom((Element)c.get(i)));

        String attr = e.getAttributeValue("", "articleId");
        // With no articleId attribute the earlier value is kept.
        if(attr != null)
            articleId = Base64.decode(attr);
    }

    public void writeTo(Element e)
    {
        // The prefix must be bound before tns1 appears in the type value.
        e.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        e.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ConfigArticlePosition");
        super.writeTo(e);
        // Writes one child per slot in list order; a null or empty list writes none.
        if(slotPosition != null)
        {
            for(int i = 0; i < slotPosition.size(); i++)
            {
                Element e2 = e.createElement("urn:com/pelmeria/xml/types", "slotPosition");
                slotPosition.get(i).writeTo(e2);
                e.addChild(Element.ELEMENT, e2);
            }

        }
        if(articleId != null)
            e.setAttribute("", "articleId", Base64.encode(articleId));
    }

    public Object clone()
    {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
