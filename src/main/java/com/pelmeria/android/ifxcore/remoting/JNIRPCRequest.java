/*
 * Native request description created by init from service name, method name and built arguments.
 * Timeout, auto-retry duration and the no-authentication flag are set afterwards through native
 * setters before the request is executed.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;

public class JNIRPCRequest extends JNIObject implements RPCRequest
{
   public static native JNIRPCRequest init(String serviceName, String methodName, JNIRPCArguments arguments);

   protected JNIRPCRequest(long nativePointer) {
      super(nativePointer);
   }

   /**
    * RemoteInvocationHandler sums the timeout and the retry duration and passes the result to
    * awaitResult, which takes seconds.
    */
   @Override
   public native double getTimeout();
   @Override
   public native void setTimeout(double timeout);
   @Override
   public native double getAutoRetryMaxDuration();
   @Override
   public native void setAutoRetryMaxDuration(double autoRetryMaxDuration);
   @Override
   public native String getServiceName();
   @Override
   public native String getMethodName();
   @Override
   public native String getRequestId();
   @Override
   public native boolean getNoAuthentication();
   @Override
   public native void setNoAuthentication(boolean noAuthentication);
}
