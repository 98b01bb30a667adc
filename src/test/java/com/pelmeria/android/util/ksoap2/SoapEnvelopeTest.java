package com.pelmeria.android.util.ksoap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmeria.xml.AuthenticationException;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.NaturalPerson;
import com.pelmeria.xml.types.Principal;
import com.pelmeria.xml.types.SimplePrincipal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** SOAP 1.1 envelopes as the ports write and read them: request body, typed answer, typed fault. */
@RunWith(RobolectricTestRunner.class)
public class SoapEnvelopeTest {
    private static final String ENV = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:t=\"urn:com/pelmeria/xml/types\"><soapenv:Body>";
    private static final String END = "</soapenv:Body></soapenv:Envelope>";

    private static SoapEnvelope parse(String xml) throws Exception {
        XmlPullParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
        SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
        envelope.bodyIn = new Element();
        envelope.parse(parser);
        return envelope;
    }

    @Test
    public void requestIsTheOperationWithOneChildPerParameterAndReadsBack() throws Exception {
        SimplePrincipal principal = new SimplePrincipal();
        principal.setUsername("anna");
        SoapRequest request = new SoapRequest("urn:com/pelmeria/xml", "login");
        request.addParameter("principal", principal);
        request.addParameter("password", "pelmeni-42");
        SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request.getElement();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(out, "UTF-8");
        envelope.write(writer);
        writer.flush();

        // What the server reads: the body's element with its parameters, the principal's subtype from xsi:type.
        Element login = (Element) parse(out.toString("UTF-8")).bodyIn;
        assertEquals("urn:com/pelmeria/xml", login.getNamespace());
        assertEquals("login", login.getName());
        Principal read = Principal.createFrom(login.getElement("urn:com/pelmeria/xml", "principal"));
        assertEquals("anna", ((SimplePrincipal) read).getUsername());
        assertEquals("pelmeni-42", login.getElement("urn:com/pelmeria/xml", "password").getText(0));
    }

    @Test
    public void answerTypesResolveThroughPrefixesDeclaredOnTheEnvelope() throws Exception {
        SoapEnvelope envelope = parse(ENV + "<validateAddressResponse xmlns=\"urn:com/pelmeria/xml\"><return>"
                + "<t:person xsi:type=\"t:NaturalPerson\" prename=\"Anna\"/></return></validateAddressResponse>" + END);
        Address address = Address.createFrom(new SoapResponse((Element) envelope.bodyIn).getResponseElement());
        assertEquals("Anna", ((NaturalPerson) address.getPerson()).getPrename());
    }

    @Test
    public void faultKeepsItsStringAndDetailAsThePortsReadThem() throws Exception {
        SoapEnvelope envelope = parse(ENV + "<soapenv:Fault><faultcode>soapenv:Client</faultcode>"
                + "<faultstring>The user name or the password is wrong.</faultstring>"
                + "<detail><t:AuthenticationFault/></detail></soapenv:Fault>" + END);
        assertTrue(envelope.bodyIn instanceof SoapFault);
        SoapFault fault = (SoapFault) envelope.bodyIn;
        assertEquals("soapenv:Client", fault.faultcode);
        Element detail = fault.detail.getElement(0).getElement(0);
        assertEquals("AuthenticationFault", detail.getName());
        AuthenticationException e = AuthenticationException.createFrom(fault.faultstring, detail);
        assertEquals("The user name or the password is wrong.", e.getMessage());
    }
}
