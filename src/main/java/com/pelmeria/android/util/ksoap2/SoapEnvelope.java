/*
 * parse expects a parser positioned before the Envelope start tag and moves it through Envelope
 * into Body. write emits only the Envelope element, with no document start or end.
 */
package com.pelmeria.android.util.ksoap2;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * A SOAP 1.1 envelope. {@link #bodyOut} is written as the body of the request; the body of the
 * answer is read into {@link #bodyIn}: the Element preset there (or a new one) filled with the
 * first element of the body, or a {@link SoapFault} when the server answers with a fault.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The SOAP version; only {@link #VER11} is written and read. */
    public final int version;
    public Object bodyIn;
    public Element bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void write(XmlSerializer writer) throws IOException {
        // The prefixes are bound before the Envelope start tag so that their declarations appear
        // on Envelope.
        writer.setPrefix("soapenv", ENV);
        writer.setPrefix("xsi", XSI);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");

        if (bodyOut != null) {
            bodyOut.write(writer);
        }

        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Moves from the document start to the first tag, which must be Envelope in the envelope
        // namespace.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();

        // A header carries nothing the client reads.
        if (parser.getName().equals("Header")) {
            new Element().parse(parser);

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                parser.nextTag();
            }
        }

        parser.require(XmlPullParser.START_TAG, ENV, "Body");

        // An empty Body leaves bodyIn as it was, so a preset Element stays unfilled.
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return; // empty body
        }

        // A fault must be in the envelope namespace; a body element named Fault in another
        // namespace is read as a normal answer.
        if (ENV.equals(parser.getNamespace()) && parser.getName().equals("Fault")) {
            SoapFault fault = new SoapFault();
            fault.parse(parser);
            bodyIn = fault;
            return;
        }

        Element body = (bodyIn instanceof Element) ? (Element) bodyIn : new Element();

        // Prefixes declared on Envelope and Body stay known to the body, so xsi:type values resolve.
        for (int i = 0; i < parser.getNamespaceCount(parser.getDepth() - 1); i++) {
            body.setPrefix(parser.getNamespacePrefix(i), parser.getNamespaceUri(i));
        }

        body.setNamespace(parser.getNamespace());
        body.setName(parser.getName());
        body.parse(parser);
        bodyIn = body;
    }
}
