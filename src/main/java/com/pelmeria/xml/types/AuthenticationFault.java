/*
 * A SOAP type with no fields of its own: loadFrom and writeTo do nothing, so createFrom only
 * chooses the instance and clone returns a fresh one.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class AuthenticationFault
    extends SoapObject
    implements Cloneable
{

    private static final long serialVersionUID = 1;

    public AuthenticationFault()
    {
    }

    public static AuthenticationFault createFrom(Element e)
    {
        if(e == null)
            return null;
        // A SoapUtil-supplied instance is kept; null falls back to a new AuthenticationFault.
        AuthenticationFault o = (AuthenticationFault)SoapUtil.createInstanceFromTypeAttr(e);
        if(o == null)
            o = new AuthenticationFault();
        o.loadFrom(e);
        return o;
    }

    public void loadFrom(Element e)
    {
    }

    public void writeTo(Element e)
    {
    }

    public Object clone()
    {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
