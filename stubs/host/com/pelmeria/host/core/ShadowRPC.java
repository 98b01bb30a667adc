package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.URLError;
import com.pelmeria.android.ifxcore.remoting.JNIRPC;
import com.pelmeria.android.ifxcore.remoting.JNIRPCArguments;
import com.pelmeria.android.ifxcore.remoting.JNIRPCArgumentsBuilder;
import com.pelmeria.android.ifxcore.remoting.JNIRPCCompletionHandler;
import com.pelmeria.android.ifxcore.remoting.JNIRPCError;
import com.pelmeria.android.ifxcore.remoting.JNIRPCRequest;
import com.pelmeria.android.ifxcore.remoting.JNIRPCResponse;
import com.pelmeria.android.ifxcore.remoting.RPCCompletionHandler;
import com.pelmeria.android.ifxcore.remoting.RPCRequest;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Host stand-in for the native core (libifxcore): remote calls. A call is posted to
 * {@code <server>/rpc/<service>/<method>} of the sync URL's server; the body is the argument count,
 * then per argument a presence flag and its ifx bytes. The answer is a kind byte: 0, a presence
 * flag and the result's ifx bytes; or 1, the error type name and the exception's ifx bytes. A
 * non-200 status is a technical "HTTP" error, a failed connection a "URL" error.
 */
public class ShadowRPC {

    /** The native request. */
    static class Call {
        final String _service;
        final String _method;
        final byte[] _arguments;
        final String _id = UUID.randomUUID().toString();
        double _timeout = 30;
        double _retry = 10;
        boolean _noAuthentication;
        volatile boolean _cancelled;

        Call(String service, String method, byte[] arguments) {
            _service = service;
            _method = method;
            _arguments = arguments;
        }
    }

    /** The native answer and its completion. */
    static class Answer {
        final CountDownLatch _done = new CountDownLatch(1);
        CoreError _technical;
        boolean _connected;
        boolean _cancelled;
        byte[] _result;
        String _errorType;
        byte[] _errorData;
    }

    static class Arguments {
        final ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
        final StreamResourceWriter _writer = new StreamResourceWriter(_bytes);
        int _count;

        StreamResourceWriter next(boolean present) throws IOException {
            _count++;
            _writer.writeBoolean(present);
            return _writer;
        }
    }

    @Implements(value = JNIRPC.class, isInAndroidSdk = false)
    public static class RPC extends ShadowJNIObject {
        @Implementation
        public void executeRequest(RPCRequest request, RPCCompletionHandler responseListener) {
            Call call = nativeOf(request);
            Answer answer = nativeOf(responseListener);
            NativeCore core = NativeCore.get();
            Thread t = new Thread(() -> {
                try {
                    URL sync = new URL(core._syncUrl);
                    String url = new URL(sync, "/rpc/" + call._service + "/" + call._method).toString()
                            + "?tenantId=" + core._tenantId + "&noAuthentication=" + call._noAuthentication;
                    byte[] body = core.exchange(url, call._arguments);
                    answer._connected = true;
                    StreamResourceReader in = new StreamResourceReader(new ByteArrayInputStream(body));
                    if (in.readByte() == 0) {
                        if (in.readBoolean())
                            answer._result = in.readAllBytes();
                    } else {
                        answer._errorType = in.readString();
                        answer._errorData = in.readAllBytes();
                    }
                } catch (NativeCore.NetError e) {
                    answer._connected = e._status != 0;
                    answer._technical = e._status != 0 ? new CoreError("HTTP", e._status, e.getMessage(), null)
                            : new CoreError("URL", URLError.CannotConnectToHost.getCode(), "connection refused: " + e.getMessage(), null);
                } catch (IOException e) {
                    answer._technical = new CoreError("URL", URLError.BadServerResponse.getCode(), String.valueOf(e), null);
                }
                answer._cancelled = call._cancelled;
                answer._done.countDown();
            }, "ifxcore-rpc");
            t.setDaemon(true);
            t.start();
        }

        @Implementation
        public void cancelRequest(RPCRequest request) {
            ((Call) nativeOf(request))._cancelled = true;
        }
    }

    @Implements(value = JNIRPCArgumentsBuilder.class, isInAndroidSdk = false)
    public static class ArgumentsBuilder extends ShadowJNIObject {
        private Arguments args() {
            return (Arguments) _native;
        }

        @Implementation
        protected static JNIRPCArgumentsBuilder init() {
            return proxy(JNIRPCArgumentsBuilder.class, new Arguments());
        }

        @Implementation
        public void addNull() throws IOException {
            args().next(false);
        }

        @Implementation
        public void addArgument(SerializableResource object) throws IOException {
            object.serialize(args().next(true));
        }

        @Implementation
        public void addArgument(boolean value) throws IOException {
            args().next(true).writeBoolean(value);
        }

        @Implementation
        public void addArgument(byte value) throws IOException {
            args().next(true).writeByte(value);
        }

        @Implementation
        public void addArgument(int value) throws IOException {
            args().next(true).writeInt(value);
        }

        @Implementation
        public void addArgument(long value) throws IOException {
            args().next(true).writeLong(value);
        }

        @Implementation
        public void addArgument(double value) throws IOException {
            args().next(true).writeDouble(value);
        }

        @Implementation
        public void addArgument(String value) throws IOException {
            args().next(true).writeString(value);
        }

        @Implementation
        public JNIRPCArguments build() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new StreamResourceWriter(out).writeLength(args()._count);
            out.write(args()._bytes.toByteArray());
            return proxy(JNIRPCArguments.class, out.toByteArray());
        }
    }

    @Implements(value = JNIRPCRequest.class, isInAndroidSdk = false)
    public static class Request extends ShadowJNIObject {
        private Call call() {
            return (Call) _native;
        }

        @Implementation
        protected static JNIRPCRequest init(String serviceName, String methodName, JNIRPCArguments arguments) {
            return proxy(JNIRPCRequest.class, new Call(serviceName, methodName, nativeOf(arguments)));
        }

        @Implementation
        public double getTimeout() {
            return call()._timeout;
        }

        @Implementation
        public void setTimeout(double timeout) {
            call()._timeout = timeout;
        }

        @Implementation
        public double getAutoRetryMaxDuration() {
            return call()._retry;
        }

        @Implementation
        public void setAutoRetryMaxDuration(double autoRetryMaxDuration) {
            call()._retry = autoRetryMaxDuration;
        }

        @Implementation
        public String getServiceName() {
            return call()._service;
        }

        @Implementation
        public String getMethodName() {
            return call()._method;
        }

        @Implementation
        public String getRequestId() {
            return call()._id;
        }

        @Implementation
        public void setNoAuthentication(boolean noAuthentication) {
            call()._noAuthentication = noAuthentication;
        }
    }

    @Implements(value = JNIRPCCompletionHandler.class, isInAndroidSdk = false)
    public static class CompletionHandler extends ShadowJNIObject {
        private Answer answer() {
            return (Answer) _native;
        }

        @Implementation
        protected static JNIRPCCompletionHandler init() {
            return proxy(JNIRPCCompletionHandler.class, new Answer());
        }

        @Implementation
        public boolean awaitResult(double timeoutSeconds) throws InterruptedException {
            return answer()._done.await((long) (timeoutSeconds * 1000), TimeUnit.MILLISECONDS);
        }

        @Implementation
        public JNIRPCResponse getResult() {
            return proxy(JNIRPCResponse.class, answer());
        }
    }

    @Implements(value = JNIRPCResponse.class, isInAndroidSdk = false)
    public static class Response extends ShadowJNIObject {
        private Answer answer() {
            return (Answer) _native;
        }

        @Implementation
        public CoreError getTechnicalError() {
            return answer()._technical;
        }

        @Implementation
        public boolean isConnectionEstablished() {
            return answer()._connected;
        }

        @Implementation
        public boolean isCancelled() {
            return answer()._cancelled;
        }

        @Implementation
        protected JNIReader getResultReader() {
            return answer()._result == null ? null : ShadowJNIReader.over(answer()._result);
        }

        @Implementation
        protected JNIRPCError getBusinessError() {
            return answer()._errorType == null ? null : proxy(JNIRPCError.class, answer());
        }
    }

    @Implements(value = JNIRPCError.class, isInAndroidSdk = false)
    public static class Error extends ShadowJNIObject {
        @Implementation
        public String getErrorType() {
            return ((Answer) _native)._errorType;
        }

        @Implementation
        public ResourceReader getErrorData() {
            return ShadowJNIReader.over(((Answer) _native)._errorData);
        }
    }
}
