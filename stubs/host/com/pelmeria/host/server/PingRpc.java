package com.pelmeria.host.server;

import com.pelmeria.android.component.info.test.PingException;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the shop's PingService, the remoting test of the debug info screen (RemotingTestViewController),
 * reached as remote calls of the native core stand-in: POST /rpc/PingService/&lt;method&gt;. Each method
 * provokes the server-side situation its name says, with the status the app's RemotingExceptionFactory reads:
 * ping answers at once; longRunningPing after five seconds; authenticatedPing only for a live session
 * (IFX-Session-Id), else 403; upgradeServerPing 410; maintenancePing 503; busyPing 513;
 * backendUnavailablePing 502; businessExceptionPing a PingException naming the caller.
 */
class PingRpc implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        JSONObject user = SoapServices.userOf(ex.getRequestHeaders().getFirst("IFX-Session-Id"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StreamResourceWriter out = new StreamResourceWriter(bytes);
        int status = 200;
        try {
            switch (method) {
                case "longRunningPing":
                    Thread.sleep(5000);
                case "ping":
                    break;
                case "authenticatedPing":
                    status = user == null ? 403 : 200;
                    break;
                case "upgradeServerPing":
                    status = 410;
                    break;
                case "maintenancePing":
                    status = 503;
                    break;
                case "busyPing":
                    status = 513;
                    break;
                case "backendUnavailablePing":
                    status = 502;
                    break;
                case "businessExceptionPing":
                    out.writeByte((byte) 1);
                    out.writeString(PingException.class.getSimpleName());
                    String caller = user == null ? "an anonymous caller" : user.getString("username");
                    bytes.write(new IfxEncoder(null).encode(PingException.class,
                            new JSONObject().put("message", "Ping refused for " + caller)));
                    break;
                default:
                    status = 404;
            }
        } catch (Exception e) {
            status = 500;
        }
        if (status == 200 && bytes.size() == 0) {
            // A void result: kind 0, no value.
            out.writeByte((byte) 0);
            out.writeBoolean(false);
        }
        byte[] body = status == 200 ? bytes.toByteArray() : ("PingService." + method + ": " + status).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
