/*
 * An action that refers to several articles by binary id, with an optional title. Each id becomes
 * its own "articleId" child holding Base64 text in the page namespace, and the title is a plain
 * attribute. writeTo first marks the element with xsi:type "tns1:ArticlesAction". loadFrom
 * rebuilds the id list, and clone round-trips the whole object through a fresh Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ArticlesAction extends Action implements Cloneable {
    private static final long serialVersionUID = 1L;
    private List<byte[]> articleId;
    private String title;

    /**
     * Creates the list on first use so callers can add ids directly; the stored list itself is
     * returned, not a copy.
     */
    public List<byte[]> getArticleId() {
        if (this.articleId == null) {
            this.articleId = new ArrayList<byte[]>();
        }
        return articleId;
    }

    public void setArticleId(List<byte[]> articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static ArticlesAction createFrom(Element element) {
        if (element == null) {
            return null;
        }
        ArticlesAction result = (ArticlesAction) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new ArticlesAction();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // Replaced on every load, so an element without articleId children yields an empty list,
        // neither null nor the old entries.
        this.articleId = new ArrayList<byte[]>();
        List articleIdElement = SoapUtil.getElements(element,
                "urn:com/pelmeria/xml/page", "articleId");
        for (int i = 0; i < articleIdElement.size(); i++) {
            String text = SoapUtil.getText((Element) articleIdElement.get(i));
            // A child without text is skipped, so three articleId elements with one empty give a
            // list of two ids.
            if (text != null) {
                this.articleId.add(Base64.decode(text));
            }
        }
        this.title = element.getAttributeValue("", "title");
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ArticlesAction");
        super.writeTo(element);
        if (this.articleId != null) {
            // Writes one child per list entry, with each byte array encoded on its own; a null
            // list writes no ids.
            for (int i = 0; i < this.articleId.size(); i++) {
                Element articleIdElement = element.createElement(
                        "urn:com/pelmeria/xml/page", "articleId");
                articleIdElement.addChild(Element.TEXT,
                        Base64.encode(this.articleId.get(i)));
                element.addChild(Element.ELEMENT, articleIdElement);
            }
        }
        if (this.title != null) {
            // A null title writes no attribute, and it loads back as null.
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
