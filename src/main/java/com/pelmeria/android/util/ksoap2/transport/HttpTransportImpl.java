/*
 * Serializes a SOAP envelope to UTF-8 bytes, posts them through a new ServiceConnection and parses
 * the answer back into the same envelope with namespaces processed. The latest call's connection
 * lives in one shared field, which getConnection reads for the status and cancel reads from
 * another thread.
 */
package com.pelmeria.android.util.ksoap2.transport;

import com.pelmeria.android.util.ksoap2.SoapEnvelope;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Carries SOAP calls to one URL over HTTP. The connection of the last call stays readable through
 * {@link #getConnection()} (for its HTTP status).
 */
public class HttpTransportImpl implements Transport {
    private final String _url;
    /**
     * Volatile because cancel may run on another thread, as TransportUtil does, and must see the
     * connection set last.
     */
    private volatile ServiceConnection _connection;

    public HttpTransportImpl(String url) {
        _url = url;
    }

    /**
     * Posts the envelope's bodyOut and reads the answer into its bodyIn.
     *
     * @throws IOException if the connection fails
     * @throws XmlPullParserException if the answer is no SOAP envelope
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        // The envelope is built fully in memory so the post can send it with a fixed length.
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();

        // Each call opens a new connection, and only the newest one is reachable for cancel.
        _connection = new ServiceConnection(_url);
        InputStream in = _connection.post(soapAction, request.toByteArray());

        if (in == null) {
            throw new XmlPullParserException("HTTP " + _connection.getResponseCode() + " without a body");
        }

        try {
            XmlPullParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null encoding lets the parser detect it from the stream.
            parser.setInput(in, null);
            envelope.parse(parser);
        } finally {
            in.close();
        }
    }

    public ServiceConnection getConnection() {
        return _connection;
    }

    @Override
    public void cancel() {
        ServiceConnection connection = _connection;

        if (connection != null) {
            connection.disconnect();
        }
    }
}
