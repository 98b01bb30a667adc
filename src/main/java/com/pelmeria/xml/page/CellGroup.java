/*
 * A named group of cells, stored as repeated "cell" children in the page namespace plus a "name"
 * attribute. Each child is turned into a Cell through Cell.createFrom. On write, each cell fills
 * its own child element, so subclass content comes along. Unlike ActionCell and the action
 * subclasses, writeTo sets no xsi:type on the group element itself.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Group in a page.
 */
public class CellGroup extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;
    private List<Cell> cell;
    private String name;

    public List<Cell> getCell() {
        if (cell == null) {
            cell = new ArrayList<Cell>();
        }
        return cell;
    }

    public void setCell(List<Cell> cell) {
        this.cell = cell;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static CellGroup createFrom(Element element) {
        if (element == null) {
            return null;
        }
        CellGroup result = (CellGroup) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new CellGroup();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        // Replaced on each load, so a group without cell children ends with an empty list.
        this.cell = new ArrayList<Cell>();
        List cellElement = SoapUtil.getElements(element,
                "urn:com/pelmeria/xml/page", "cell");
        for (int i = 0; i < cellElement.size(); i++) {
            // Cell.createFrom returns null only for a null element, so loaded lists never contain
            // null entries.
            this.cell.add(Cell.createFrom((Element) cellElement.get(i)));
        }
        this.name = element.getAttributeValue("", "name");
    }

    @Override
    public void writeTo(Element element) {
        if (this.cell != null) {
            for (int i = 0; i < this.cell.size(); i++) {
                Element cellElement = element.createElement("urn:com/pelmeria/xml/page",
                        "cell");
                // Every entry is written, so a null entry added through setCell or getCell makes
                // this throw NullPointerException.
                this.cell.get(i).writeTo(cellElement);
                element.addChild(Element.ELEMENT, cellElement);
            }
        }
        if (this.name != null) {
            element.setAttribute("", "name", this.name);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
