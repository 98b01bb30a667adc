/*
 * Price maps a price made of a list of price details, an optional priceFields child and a Base64
 * id attribute. OnRequestPrice reuses its loadFrom and writeTo through super calls and only adds a
 * type marker. createFrom fills an instance through loadFrom, and clone round-trips through a
 * scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Price extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    private List<PriceDetail> priceDetail;

    private PriceFields priceFields;

    private byte[] id;

    /**
     * Creates and stores an empty list on first access, so callers can add details that writeTo
     * will then emit.
     */
    public List<PriceDetail> getPriceDetail() {
        if (priceDetail == null) {
            priceDetail = new java.util.ArrayList<PriceDetail>();
        }
        return this.priceDetail;
    }

    public void setPriceDetail(List<PriceDetail> priceDetail) {
        this.priceDetail = priceDetail;
    }

    public PriceFields getPriceFields() {
        return priceFields;
    }

    public void setPriceFields(PriceFields priceFields) {
        this.priceFields = priceFields;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    /**
     * The cast means the type-attribute lookup must give a Price or subtype. A null element gives
     * null, which Position stores when it has no price child.
     */
    public static Price createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        Price instance = (Price) SoapUtil.createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new Price();
        }
        instance.loadFrom(elem);
        return instance;
    }

    /**
     * priceDetail is always replaced by a new list, so a second load drops earlier details. id
     * changes only when the attribute exists.
     */
    public void loadFrom(Element elem) {
        priceDetail = new java.util.ArrayList<PriceDetail>();
        {
            java.util.List list = SoapUtil.getElements(elem,
                    "urn:com/pelmeria/xml/types", "priceDetail");
            for (int i = 0; i < list.size(); i++) {
                // Details are kept in document order, matching the order writeTo emits.
                priceDetail.add(PriceDetail.createFrom((Element) list.get(i)));
            }
        }
        priceFields = PriceFields.createFrom(SoapUtil.getElement(elem,
                "urn:com/pelmeria/xml/types", "priceFields"));
        {
            String str = elem.getAttributeValue("", "id");
            if (str != null) {
                id = Base64.decode(str);
            }
        }
    }

    /**
     * Emits each priceDetail element, then priceFields, then the id attribute. A subclass that
     * sets attributes before calling this keeps them alongside these.
     */
    public void writeTo(Element elem) {
        Element child = null;
        if (priceDetail != null) {
            for (int i = 0; i < priceDetail.size(); i++) {
                child = elem.createElement("urn:com/pelmeria/xml/types",
                        "priceDetail");
                priceDetail.get(i).writeTo(child);
                elem.addChild(Element.ELEMENT, child);
            }
        }
        if (priceFields != null) {
            child = elem.createElement("urn:com/pelmeria/xml/types",
                    "priceFields");
            priceFields.writeTo(child);
            elem.addChild(Element.ELEMENT, child);
        }
        if (id != null) {
            elem.setAttribute("", "id", Base64.encode(id));
        }
    }

    /**
     * Uses Price.createFrom, so a subclass needs its own clone to keep its type, as OnRequestPrice
     * has.
     */
    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return Price.createFrom(elem);
    }
}
