/*
 * Position maps one line item: a price, shop remarks and extra fields as child elements, plus id,
 * quantity, user remark and a read-only flag as attributes. createFrom fills an instance through
 * loadFrom, writeTo emits the same layout, and clone round-trips through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Position extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as Price, so a subtype such as OnRequestPrice can be held. writeTo delegates to the
     * held object's own writeTo.
     */
    private Price price;

    private List<InfoMessage> shopRemark;

    private PositionFields positionFields;

    private byte[] id;

    /**
     * Primitive, so it defaults to 0 and is always written, unlike the nullable fields.
     */
    private int quantity;

    private String userRemark;

    /**
     * Has three states: null means not set and is not written; otherwise it is true or false.
     */
    private Boolean readonly;

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public List<InfoMessage> getShopRemark() {
        if (shopRemark == null) {
            shopRemark = new java.util.ArrayList<InfoMessage>();
        }
        return this.shopRemark;
    }

    public void setShopRemark(List<InfoMessage> shopRemark) {
        this.shopRemark = shopRemark;
    }

    public PositionFields getPositionFields() {
        return positionFields;
    }

    public void setPositionFields(PositionFields positionFields) {
        this.positionFields = positionFields;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    /**
     * Returns the wrapper, so callers that unbox it must handle null.
     */
    public Boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }

    public static Position createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        Position instance = (Position) SoapUtil.createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new Position();
        }
        instance.loadFrom(elem);
        return instance;
    }

    public void loadFrom(Element elem) {
        price = Price.createFrom(SoapUtil.getElement(elem,
                "urn:com/pelmeria/xml/types", "price"));
        // The list is always replaced, even when there are no shopRemark children.
        shopRemark = new java.util.ArrayList<InfoMessage>();
        {
            java.util.List list = SoapUtil.getElements(elem,
                    "urn:com/pelmeria/xml/types", "shopRemark");
            for (int i = 0; i < list.size(); i++) {
                shopRemark.add(InfoMessage.createFrom((Element) list.get(i)));
            }
        }
        positionFields = PositionFields.createFrom(SoapUtil.getElement(elem,
                "urn:com/pelmeria/xml/types", "positionFields"));
        {
            String str = elem.getAttributeValue("", "id");
            if (str != null) {
                // Assigned only when present, so a reused instance keeps its old id if the
                // attribute is missing.
                id = Base64.decode(str);
            }
        }
        {
            String str = elem.getAttributeValue("", "quantity");
            if (str != null) {
                // For example, "3" gives 3. A non-numeric or out-of-range value makes parseInt
                // throw NumberFormatException, which aborts the load after the earlier fields have
                // already been replaced.
                quantity = Integer.parseInt(str);
            }
        }
        userRemark = elem.getAttributeValue("", "userRemark");
        {
            String str = elem.getAttributeValue("", "readonly");
            if (str != null) {
                // The comparison is case-sensitive: only exactly "true" gives true, while "TRUE",
                // "1" or "yes" all give false.
                readonly = "true".equals(str);
            }
        }
    }

    /**
     * Children go first (price, each shopRemark, positionFields), then the attributes. Null values
     * and null lists are skipped.
     */
    public void writeTo(Element elem) {
        Element child = null;
        if (price != null) {
            child = elem.createElement("urn:com/pelmeria/xml/types", "price");
            price.writeTo(child);
            elem.addChild(Element.ELEMENT, child);
        }
        if (shopRemark != null) {
            for (int i = 0; i < shopRemark.size(); i++) {
                child = elem.createElement("urn:com/pelmeria/xml/types",
                        "shopRemark");
                shopRemark.get(i).writeTo(child);
                elem.addChild(Element.ELEMENT, child);
            }
        }
        if (positionFields != null) {
            child = elem.createElement("urn:com/pelmeria/xml/types",
                    "positionFields");
            positionFields.writeTo(child);
            elem.addChild(Element.ELEMENT, child);
        }
        if (id != null) {
            elem.setAttribute("", "id", Base64.encode(id));
        }
        // Always emitted in plain decimal, so -2 becomes "-2", which parseInt reads back.
        elem.setAttribute("", "quantity", String.valueOf(quantity));
        if (userRemark != null) {
            elem.setAttribute("", "userRemark", userRemark);
        }
        if (readonly != null) {
            // toString gives "true" or "false", the forms loadFrom maps back exactly.
            elem.setAttribute("", "readonly", readonly.toString());
        }
    }

    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return Position.createFrom(elem);
    }
}
