/*
 * An action that refers to one article by a binary id, carried as Base64 text in an "articleId"
 * child element in the page namespace. writeTo sets the "tns1" prefix and the xsi:type
 * "tns1:ArticleAction" and lets Action write, which adds nothing, before it adds the encoded id.
 * loadFrom decodes the id back, and clone round-trips through a new Element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ArticleAction extends Action implements Cloneable {
    private static final long serialVersionUID = 1L;
    private byte[] articleId;

    public byte[] getArticleId() {
        return articleId;
    }

    public void setArticleId(byte[] articleId) {
        this.articleId = articleId;
    }

    public static ArticleAction createFrom(Element element) {
        if (element == null) {
            return null;
        }
        ArticleAction result = (ArticleAction) SoapUtil.createInstanceFromTypeAttr(element);
        if (result == null) {
            result = new ArticleAction();
        }
        result.loadFrom(element);
        return result;
    }

    @Override
    public void loadFrom(Element element) {
        // If the articleId element or its text is missing, the field is not reset, so reloading an
        // existing object keeps its previous id.
        super.loadFrom(element);
        Element articleIdElement = SoapUtil.getElement(element,
                "urn:com/pelmeria/xml/page", "articleId");
        if (articleIdElement != null) {
            String text = SoapUtil.getText(articleIdElement);
            if (text != null) {
                this.articleId = Base64.decode(text);
            }
        }
    }

    @Override
    public void writeTo(Element element) {
        element.setPrefix("tns1", "urn:com/pelmeria/xml/page");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ArticleAction");
        super.writeTo(element);
        if (this.articleId != null) {
            Element articleIdElement = element.createElement("urn:com/pelmeria/xml/page",
                    "articleId");
            // Base64 lets raw bytes travel as XML text; for example, the three bytes 0x01 0x02
            // 0x03 encode to "AQID".
            articleIdElement.addChild(Element.TEXT,
                    Base64.encode(this.articleId));
            element.addChild(Element.ELEMENT, articleIdElement);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return createFrom(element);
    }

}
