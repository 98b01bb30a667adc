package com.pelmeria.host.server;

import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.LoginResult;
import com.pelmeria.xml.Property;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.DomainUserPrincipal;
import com.pelmeria.xml.types.PostalAddress;
import com.pelmeria.xml.types.Principal;
import com.pelmeria.xml.types.SimplePrincipal;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's SOAP services on the stub server: LoginPortType (login, logout) at /login
 * and AddressPortType (validateAddress) at /address, SOAP 1.1 as the app's ksoap2 transport writes
 * and reads it (body element = operation in urn:com/pelmeria/xml, answer
 * {@code <opResponse><return>..</return></opResponse>}, a typed fault with HTTP 500 as
 * {@code <detail><XFault/></detail>}). Users, passwords, permissions, properties and the known
 * postcodes come from data/users.json; sessions live as long as the server. AccountRpc serves the
 * AccountService remote calls from the same users.
 */
public class SoapServices {
    static final String XML = "urn:com/pelmeria/xml";
    static final String TYPES = "urn:com/pelmeria/xml/types";

    private static volatile SoapServices _instance;

    final JSONObject _data;
    private final Map<String, JSONObject> _sessions = new ConcurrentHashMap<>();

    /** A typed SOAP fault: its detail element name and the message the app shows. */
    static class Fault extends Exception {
        final String _name;

        Fault(String name, String message) {
            super(message);
            _name = name;
        }
    }

    SoapServices(JSONObject data) {
        _data = data;
    }

    /** Loads data/users.json and serves /login, /address and /rpc/AccountService/ on the server. */
    public static void register(StubServer server, File data) throws IOException {
        try {
            _instance = new SoapServices(new JSONObject(new String(Files.readAllBytes(new File(data, "users.json").toPath()), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server.handle("/login", ex -> _instance.serve(ex, "login", "logout"));
        server.handle("/address", ex -> _instance.serve(ex, "validateAddress"));
        server.handle("/rpc/AccountService/", new AccountRpc(_instance));
    }

    /** The user (from users.json) a session belongs to, or null when the session is unknown or ended. */
    public static JSONObject userOf(String sessionId) {
        SoapServices s = _instance;
        return s == null || sessionId == null ? null : s._sessions.get(sessionId);
    }

    private void serve(HttpExchange ex, String... operations) throws IOException {
        int status = 500;
        byte[] answer;
        try {
            KXmlParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(ex.getRequestBody(), null);
            Document doc = new Document();
            doc.parse(parser);
            Element body = SoapUtil.getElement(doc.getRootElement(), SoapEnvelope.ENV, "Body");
            Element op = body == null ? null : firstElement(body);
            // The login port's SOAPAction is urn:com/pelmeria/sync/<op>: the body element decides.
            String name = op == null || !XML.equals(op.getNamespace()) ? null : op.getName();
            if (!Arrays.asList(operations).contains(name))
                throw new IllegalArgumentException("no operation " + name + " at " + ex.getRequestURI().getPath());
            Element result = name.equals("login") ? login(op) : name.equals("logout") ? logout(op) : validateAddress(op);
            Element response = new Element().createElement(XML, name + "Response");
            if (result != null)
                response.addChild(Element.ELEMENT, result);
            answer = envelope(response, null, null);
            status = 200;
        } catch (Fault f) {
            answer = envelope(null, f, "Client");
        } catch (Exception e) {
            answer = envelope(null, new Fault(null, String.valueOf(e)), "Server");
        }
        reply(ex, status, answer);
    }

    // ---- LoginPortType

    private Element login(Element op) throws Fault {
        Principal principal = Principal.createFrom(SoapUtil.getElement(op, XML, "principal"));
        String password = text(op, "password");
        String username = principal instanceof SimplePrincipal ? ((SimplePrincipal) principal).getUsername()
                : principal instanceof DomainUserPrincipal ? ((DomainUserPrincipal) principal).getUsername() : null;
        String domain = principal instanceof DomainUserPrincipal ? ((DomainUserPrincipal) principal).getDomainname() : null;
        JSONArray users = _data.optJSONArray("users");
        boolean domainKnown = false;
        JSONObject user = null;
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            boolean inDomain = domain == null || domain.equals(u.optString("domain"));
            domainKnown |= inDomain;
            if (inDomain && u.optString("username").equalsIgnoreCase(String.valueOf(username)))
                user = u;
        }
        if (!domainKnown)
            throw new Fault("DomainFault", "The customer number " + domain + " is not known.");
        if (user == null || !user.optString("password").equals(password))
            throw new Fault("AuthenticationFault", "The user name or the password is wrong.");

        String sessionId = UUID.randomUUID().toString();
        _sessions.put(sessionId, user);
        LoginResult result = new LoginResult();
        result.setSessionId(sessionId);
        JSONArray permissions = user.optJSONArray("permissions");
        for (int i = 0; permissions != null && i < permissions.length(); i++)
            result.getPermissions().add(permissions.optString(i));
        JSONObject properties = user.optJSONObject("properties");
        for (Iterator<String> it = properties == null ? null : properties.keys(); it != null && it.hasNext(); ) {
            Property p = new Property();
            p.setKey(it.next());
            p.setValue(properties.optString(p.getKey()));
            result.getProperty().add(p);
        }
        return returned(result);
    }

    private Element logout(Element op) {
        // Ending an unknown or ended session is no error: the app logs out locally either way.
        String sessionId = text(op, "sessionId");
        if (sessionId != null)
            _sessions.remove(sessionId);
        return null;
    }

    // ---- AddressPortType

    /**
     * Accepts an address whose postcode is known in its country with that town (no answer); one with
     * a known postcode and another town comes back corrected; anything else is an AddressInvalidFault.
     */
    private Element validateAddress(Element op) throws Fault {
        if (userOf(text(op, "sessionId")) == null)
            throw new Fault("SessionExpiredFault", "The session has expired.");
        Address address = Address.createFrom(SoapUtil.getElement(op, XML, "address"));
        PostalAddress postal = address == null ? null : address.getPostalAddress();
        if (postal == null || blank(postal.getStreet()) || blank(postal.getZip()) || blank(postal.getTown()))
            throw new Fault("AddressInvalidFault", "Street, postcode and town are required.");
        JSONObject towns = _data.optJSONObject("towns").optJSONObject(String.valueOf(postal.getCountryCode()));
        String town = towns == null ? null : towns.optString(postal.getZip().trim(), null);
        if (town == null)
            throw new Fault("AddressInvalidFault", "We do not deliver to postcode " + postal.getZip().trim() + ".");
        if (town.equals(postal.getTown()))
            return null;
        postal.setTown(town);
        postal.setDeliverable(true);
        return returned(address);
    }

    // ---- SOAP

    private static Element returned(SoapObject value) {
        Element e = new Element().createElement(XML, "return");
        value.writeTo(e);
        return e;
    }

    /** The envelope with the response element, or with the fault (no whitespace, no xsi:type on it). */
    static byte[] envelope(Element response, Fault fault, String code) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer w = new KXmlSerializer();
        w.setOutput(out, "UTF-8");
        w.startDocument("UTF-8", null);
        w.setPrefix("soapenv", SoapEnvelope.ENV);
        w.setPrefix("xsi", SoapEnvelope.XSI);
        w.startTag(SoapEnvelope.ENV, "Envelope");
        w.startTag(SoapEnvelope.ENV, "Body");
        if (response != null) {
            response.write(w);
        } else {
            w.startTag(SoapEnvelope.ENV, "Fault");
            w.startTag("", "faultcode").text("soapenv:" + code).endTag("", "faultcode");
            w.startTag("", "faultstring").text(fault.getMessage()).endTag("", "faultstring");
            if (fault._name != null)
                w.startTag("", "detail").startTag(TYPES, fault._name).endTag(TYPES, fault._name).endTag("", "detail");
            w.endTag(SoapEnvelope.ENV, "Fault");
        }
        w.endTag(SoapEnvelope.ENV, "Body");
        w.endTag(SoapEnvelope.ENV, "Envelope");
        w.endDocument();
        return out.toByteArray();
    }

    private static Element firstElement(Element parent) {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (parent.getType(i) == Element.ELEMENT)
                return parent.getElement(i);
        return null;
    }

    private static String text(Element op, String name) {
        Element e = SoapUtil.getElement(op, XML, name);
        return e == null ? null : SoapUtil.getText(e);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
