/*
 * A cell with text, an optional nested action, an optional icon and a title. The text and action
 * are child elements in the page namespace, while icon and title are plain attributes. writeTo
 * tags the element with xsi:type "tns1:ActionCell" and lets Cell write, which adds nothing, before
 * it adds the children and attributes. loadFrom reads the same items back, and clone round-trips
 * through a new Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ActionCell extends Cell implements Cloneable {
    private static final long serialVersionUID = 1L;
    private String text;
    private Action action;
    private ActionIcon icon;
    private String title;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public ActionIcon getIcon() {
        return icon;
    }

    public void setIcon(ActionIcon icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static ActionCell createFrom(Element element) {
        if (element == null) {
            return null;
        }
        ActionCell result = (ActionCell) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new ActionCell();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // A missing text element leaves text as it was, which for a new instance from createFrom
        // is null.
        Element textElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/page",
                "text");
        if (textElement != null) {
            this.text = SoapUtil.getText(textElement);
        }
        // Action.createFrom returns null when there is no action child, so an earlier action is
        // cleared rather than kept.
        this.action = Action.createFrom(SoapUtil.getElement(element,
                "urn:com/pelmeria/xml/page", "action"));
        String iconValue = element.getAttributeValue("", "icon");
        if (iconValue != null) {
            // Needs the exact constant name, such as "PDF"; any other text makes valueOf throw
            // IllegalArgumentException.
            this.icon = ActionIcon.valueOf(iconValue);
        }
        this.title = element.getAttributeValue("", "title");
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ActionCell");
        super.writeTo(element);
        if (this.text != null) {
            Element textElement = element.createElement("urn:com/pelmeria/xml/page", "text");
            textElement.addChild(Element.TEXT, this.text);
            element.addChild(Element.ELEMENT, textElement);
        }
        if (this.action != null) {
            Element actionElement = element.createElement("urn:com/pelmeria/xml/page",
                    "action");
            // Dispatches to the action's own class, so an ArticleAction, for example, writes its
            // own type attribute and articleId into this child.
            this.action.writeTo(actionElement);
            element.addChild(Element.ELEMENT, actionElement);
        }
        if (this.icon != null) {
            element.setAttribute("", "icon", this.icon.name());
        }
        if (this.title != null) {
            element.setAttribute("", "title", this.title);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
