/*
 * A page made of a list of CellGroups, each stored as a "cellgroup" child in the page namespace.
 * writeTo marks the element with xsi:type "tns1:CellPage", lets Page write its part, then appends
 * one child per group. loadFrom has Page read its part before it rebuilds the group list. clone
 * goes through a fresh Element, so the copy is built from the written groups and cells.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class CellPage extends Page implements Cloneable {
    private static final long serialVersionUID = 1L;
    private List<CellGroup> cellgroup;

    /**
     * Created lazily so groups can be added straight to the returned list.
     */
    public List<CellGroup> getCellgroup() {
        if (this.cellgroup == null) {
            this.cellgroup = new ArrayList<CellGroup>();
        }
        return cellgroup;
    }

    public void setCellgroup(List<CellGroup> cellgroup) {
        this.cellgroup = cellgroup;
    }

    public static CellPage createFrom(Element element) {
        if (element == null) {
            return null;
        }
        CellPage result = (CellPage) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new CellPage();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // A new list on every load, so a page with no cellgroup children has an empty list.
        this.cellgroup = new ArrayList<CellGroup>();
        List cellGroupElement = SoapUtil.getElements(element,
                "urn:com/pelmeria/xml/page", "cellgroup");
        for (int i = 0; i < cellGroupElement.size(); i++) {
            this.cellgroup.add(CellGroup.createFrom((Element) cellGroupElement.get(i)));
        }
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:CellPage");
        super.writeTo(element);
        if (this.cellgroup != null) {
            for (int i = 0; i < this.cellgroup.size(); i++) {
                Element cellGroupElement = element.createElement(
                        "urn:com/pelmeria/xml/page", "cellgroup");
                // Each group writes its own cells into this child, so the whole tree below the
                // page is written here.
                this.cellgroup.get(i).writeTo(cellGroupElement);
                element.addChild(Element.ELEMENT, cellGroupElement);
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
