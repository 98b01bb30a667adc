/*
 * Holds the context sent with a request: two int ids (tenant and shop) and two optional codes
 * (country and language), all carried as attributes of one element. loadFrom parses them, writeTo
 * emits them, and clone copies by writing into a new element and reading it back through
 * createFrom.
 */
package com.pelmeria.xml.types;

public class RequestContext extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private int tenantId;
    
    public int getTenantId() {
        return tenantId;
    }
    
    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
    private int shopId;
    
    public int getShopId() {
        return shopId;
    }
    
    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
    private java.lang.String countryCode;
    
    public java.lang.String getCountryCode() {
        return countryCode;
    }
    
    public void setCountryCode(java.lang.String countryCode) {
        this.countryCode = countryCode;
    }
    private java.lang.String languageCode;
    
    public java.lang.String getLanguageCode() {
        return languageCode;
    }
    
    public void setLanguageCode(java.lang.String languageCode) {
        this.languageCode = languageCode;
    }
    
    public static RequestContext createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        RequestContext inst = (RequestContext) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new RequestContext();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        String tenantIdString = el.getAttributeValue("", "tenantId");
        // A missing tenantId or shopId keeps the existing value, 0 on a new object; a non-integer
        // string such as "7a" throws NumberFormatException.
        if (tenantIdString != null) tenantId = Integer.parseInt(tenantIdString);
        String shopIdString = el.getAttributeValue("", "shopId");
        if (shopIdString != null) shopId = Integer.parseInt(shopIdString);
        // Unlike the ints, the codes are reassigned every time, so an absent attribute replaces
        // any earlier value with whatever getAttributeValue returns for it.
        countryCode = el.getAttributeValue("", "countryCode");
        languageCode = el.getAttributeValue("", "languageCode");
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        // Both ids are written every time, so a tenantId of 0 still appears as tenantId="0" and
        // reads back as 0.
        el.setAttribute("", "tenantId", String.valueOf(tenantId));
        el.setAttribute("", "shopId", String.valueOf(shopId));
        
        // Null codes are skipped, leaving the attribute absent in the output.
        if (countryCode != null) {
            el.setAttribute("", "countryCode", countryCode);
        }
        
        if (languageCode != null) {
            el.setAttribute("", "languageCode", languageCode);
        }
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
