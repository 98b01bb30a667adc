/*
 * An action that refers to a single department by binary id, held as Base64 text in a
 * "departmentId" child in the page namespace. writeTo marks the element with the prefix and the
 * xsi:type "tns1:DepartmentAction", then adds the encoded id if one is set. loadFrom decodes the
 * id. clone gets its bytes by decoding the written text, so it does not share the original array.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class DepartmentAction extends Action implements Cloneable {
    private static final long serialVersionUID = 1L;
    private byte[] departmentId;

    public byte[] getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(byte[] departmentId) {
        this.departmentId = departmentId;
    }

    public static DepartmentAction createFrom(Element element) {
        if (element == null) {
            return null;
        }
        DepartmentAction result = (DepartmentAction) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new DepartmentAction();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // With no departmentId element, or one without text, the field keeps its current value; on
        // a fresh instance that is null.
        Element departmentIdElement = SoapUtil.getElement(element,
                "urn:com/pelmeria/xml/page", "departmentId");
        if (departmentIdElement != null) {
            String text = SoapUtil.getText(departmentIdElement);
            if (text != null) {
                this.departmentId = Base64.decode(text);
            }
        }
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
                "tns1:DepartmentAction");
        super.writeTo(element);
        // A null id writes no child at all, and it loads back as null.
        if (this.departmentId != null) {
            Element departmentIdElement = element.createElement(
                    "urn:com/pelmeria/xml/page", "departmentId");
            departmentIdElement.addChild(Element.TEXT,
                    Base64.encode(this.departmentId));
            element.addChild(Element.ELEMENT, departmentIdElement);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
