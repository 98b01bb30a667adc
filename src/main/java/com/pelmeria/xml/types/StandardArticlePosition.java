/*
 * A Position that adds an article id, held as bytes and sent as a Base64 attribute. Loading reads
 * the Position part first and then decodes the id. Writing sets the StandardArticlePosition type
 * tag, lets Position write, then encodes the id if one is set.
 */
package com.pelmeria.xml.types;

public class StandardArticlePosition extends Position implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private byte[] articleId;
    
    public byte[] getArticleId() {
        // Returns the stored array itself, so edits made by a caller change this object.
        return articleId;
    }
    
    public void setArticleId(byte[] articleId) {
        this.articleId = articleId;
    }
    
    public static StandardArticlePosition createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        StandardArticlePosition inst = (StandardArticlePosition) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new StandardArticlePosition();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        super.loadFrom(el);
        String articleIdString = el.getAttributeValue("", "articleId");
        // Attribute text "AQID" decodes to the bytes 1, 2, 3; a missing attribute leaves the id
        // unchanged.
        if (articleIdString != null) articleId = org.kobjects.base64.Base64.decode(articleIdString);
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        el.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        el.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:StandardArticlePosition");
        super.writeTo(el);
        
        if (articleId != null) {
            el.setAttribute("", "articleId", org.kobjects.base64.Base64.encode(articleId));
        }
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        // The copy gets its id through an encode and a decode, by way of this class's createFrom.
        writeTo(el);
        return createFrom(el);
    }

}
