/*
 * Wraps one HttpURLConnection for a single SOAP 1.1 post. The envelope is written with a fixed
 * length, and the status decides which stream of the answer is opened.
 */
package com.pelmeria.android.util.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP connection of one SOAP call.
 */
public class ServiceConnection {
    private final HttpURLConnection _connection;

    public ServiceConnection(String url) throws IOException {
        _connection = (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Posts the envelope as SOAP 1.1 and opens the answer. A fault comes with an error status, so
     * the error stream is read then; it is null when the answer has no body.
     */
    public InputStream post(String soapAction, byte[] envelope) throws IOException {
        _connection.setDoOutput(true);
        _connection.setRequestMethod("POST");
        _connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        _connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        // The body is streamed without buffering, so the bytes written must equal this length.
        _connection.setFixedLengthStreamingMode(envelope.length);

        OutputStream out = _connection.getOutputStream();
        out.write(envelope);
        out.close();

        // Statuses of 400 and above open the error stream, so a 500 carrying a SOAP fault can
        // still be parsed.
        return getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? _connection.getInputStream() : _connection.getErrorStream();
    }

    public int getResponseCode() throws IOException {
        return _connection.getResponseCode();
    }

    public void disconnect() {
        _connection.disconnect();
    }
}
