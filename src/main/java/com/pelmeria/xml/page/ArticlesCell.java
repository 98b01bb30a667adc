/*
 * A cell that lists several articles by binary id, with an optional title. Each id is Base64 text
 * in its own "articleId" child in the page namespace, and the title is an attribute. writeTo marks
 * the element with xsi:type "tns1:ArticlesCell" and lets Cell write, which adds nothing, before it
 * adds these items. loadFrom reads them back into a new list, and clone copies the cell by writing
 * and rereading it.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ArticlesCell extends Cell implements Cloneable {
    private static final long serialVersionUID = 1L;
    private List<byte[]> articleId;
    private String title;

    /**
     * Made lazily, so a cell built in code can be filled through the returned list without calling
     * setArticleId.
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

    public static ArticlesCell createFrom(Element element) {
        if (element == null) {
            return null;
        }
        ArticlesCell result = (ArticlesCell) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new ArticlesCell();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // A fresh list per load, so a cell element with no articleId children ends up with an
        // empty list.
        this.articleId = new ArrayList<byte[]>();
        List articleIdElement = SoapUtil.getElements(element,
                "urn:com/pelmeria/xml/page", "articleId");
        for (int i = 0; i < articleIdElement.size(); i++) {
            String text = SoapUtil.getText((Element) articleIdElement.get(i));
            // Children with no text are left out, so the list may be shorter than the number of
            // articleId elements.
            if (text != null) {
                this.articleId.add(Base64.decode(text));
            }
        }
        this.title = element.getAttributeValue("", "title");
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ArticlesCell");
        super.writeTo(element);
        if (this.articleId != null) {
            // Each byte array becomes a separate child; after setArticleId(null), no ids are
            // written at all.
            for (int i = 0; i < this.articleId.size(); i++) {
                Element articleIdElement = element.createElement(
                        "urn:com/pelmeria/xml/page", "articleId");
                articleIdElement.addChild(Element.TEXT,
                        Base64.encode(this.articleId.get(i)));
                element.addChild(Element.ELEMENT, articleIdElement);
            }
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
