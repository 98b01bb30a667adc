/*
 * Icon kinds for an action, stored in XML by constant name. createFrom reads an element's text
 * through valueOf, which throws on a name it does not know, and writeTo inserts the name as the
 * element's first text child.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public enum ActionIcon {
    DOCUMENT, WEBLINK, MAIL, PDF, VIDEO, PHONE, MAP;

    public static ActionIcon createFrom(Element element) {
        if (element == null) {
            return null;
        }
        return ActionIcon.valueOf(SoapUtil.getText(element));
    }

    public void writeTo(Element element) {
        element.addChild(0, Element.TEXT, this.name());
    }

}
