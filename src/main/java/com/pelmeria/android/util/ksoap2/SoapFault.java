/*
 * Reads a SOAP 1.1 Fault element field by field. faultcode, faultstring and faultactor are read as
 * text, detail as a node tree, and faultstring becomes the exception message.
 */
package com.pelmeria.android.util.ksoap2;

import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A SOAP 1.1 fault as the server sent it. {@link #detail} holds the {@code <detail>} element
 * itself, so a typed fault is {@code detail.getElement(0).getElement(0)}.
 */
public class SoapFault extends Exception {
    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;
    public String faultactor;
    public Node detail;

    /**
     * Reads the fault from the parser, which stands on the start tag of the Fault element and ends
     * on its end tag.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Fault");

        // Each iteration starts on a child start tag; the loop ends when nextTag reaches the Fault
        // end tag.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();

            if (name.equals("detail")) {
                // Node.parse reads the detail element and stops on the end tag of the fault.
                detail = new Node();
                detail.parse(parser);
                // Reading stops at detail, so no child after it is read into a field.
                break;
            }

            // nextText reads a text-only element and leaves the parser on its end tag. The text of
            // unknown children is read and dropped.
            String text = parser.nextText();

            if (name.equals("faultcode")) {
                faultcode = text;
            } else if (name.equals("faultstring")) {
                faultstring = text;
            } else if (name.equals("faultactor")) {
                faultactor = text;
            }
        }

        parser.require(XmlPullParser.END_TAG, SoapEnvelope.ENV, "Fault");
    }

    @Override
    public String getMessage() {
        // Null when the fault had no faultstring.
        return faultstring;
    }
}
