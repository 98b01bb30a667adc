/*
 * Native completion handler. A request is executed with it, the caller blocks in awaitResult for
 * up to the given seconds, and then reads the JNIRPCResponse from getResult.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;

public class JNIRPCCompletionHandler extends JNIObject implements RPCCompletionHandler
{
   protected JNIRPCCompletionHandler(long nativePointer) {
      super(nativePointer);
   }

   public static native JNIRPCCompletionHandler init();
   @Override
   public native void continueWith(Runnable runnableBlock);
   @Override
   public native boolean awaitResult(double timeoutSeconds);
   @Override
   public native JNIRPCResponse getResult();
}
