/*
 * An action that embeds a whole CellPage in a "page" child element in the page namespace. A
 * CellPage holds groups of cells, and an ActionCell can hold another action, so pages can nest to
 * any depth through this class. writeTo sets xsi:type "tns1:CellPageAction" before it writes the
 * page, loadFrom reads it back, and clone copies the nested tree through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class CellPageAction extends Action implements Cloneable {
    private static final long serialVersionUID = 1L;
    private CellPage page;

    public CellPage getPage() {
        return page;
    }

    public void setPage(CellPage page) {
        this.page = page;
    }

    public static CellPageAction createFrom(Element element) {
        if (element == null) {
            return null;
        }
        CellPageAction result = (CellPageAction) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new CellPageAction();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // CellPage.createFrom returns null when the page child is absent, which clears any earlier
        // page.
        this.page = CellPage.createFrom(SoapUtil.getElement(element,
                "urn:com/pelmeria/xml/page", "page"));
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:CellPageAction");
        super.writeTo(element);
        // With no page set, no child is written, and a reload gives a null page.
        if (this.page != null) {
            Element pageElement = element.createElement("urn:com/pelmeria/xml/page", "page");
            this.page.writeTo(pageElement);
            element.addChild(Element.ELEMENT, pageElement);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
