/*
 * An action holding a list of DocumentsActionItem entries, each stored as an "item" child in the
 * page namespace. loadFrom creates one entry per child through DocumentsActionItem.createFrom.
 * writeTo marks this element with xsi:type "tns1:DocumentsAction" and lets each entry fill its own
 * child. clone rebuilds the list from a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class DocumentsAction extends Action implements Cloneable {
    private static final long serialVersionUID = 1L;
    private List<DocumentsActionItem> item;

    /**
     * Created lazily so callers can add items directly to the returned list.
     */
    public List<DocumentsActionItem> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<DocumentsActionItem>();
        }
        return item;
    }

    public void setItem(List<DocumentsActionItem> item) {
        this.item = item;
    }

    public static DocumentsAction createFrom(Element element) {
        if (element == null) {
            return null;
        }
        DocumentsAction result = (DocumentsAction) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new DocumentsAction();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // A new list on each load; an element without item children yields an empty list.
        this.item = new ArrayList<DocumentsActionItem>();
        List itemElement = SoapUtil.getElements(element,
                "urn:com/pelmeria/xml/page", "item");
        for (int i = 0; i < itemElement.size(); i++) {
            this.item.add(DocumentsActionItem.createFrom((Element) itemElement.get(i)));
        }
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
                "tns1:DocumentsAction");
        super.writeTo(element);
        if (this.item != null) {
            for (int i = 0; i < this.item.size(); i++) {
                Element itemElement = element.createElement("urn:com/pelmeria/xml/page",
                        "item");
                // Each entry must be non-null, because writeTo is called on it directly.
                this.item.get(i).writeTo(itemElement);
                element.addChild(Element.ELEMENT, itemElement);
            }
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
