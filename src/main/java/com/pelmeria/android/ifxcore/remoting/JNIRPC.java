/*
 * Java face of a native RPC object: execution and cancellation of requests run in native code
 * through the handle given to the constructor.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;

public class JNIRPC extends JNIObject implements RPC
{
   protected JNIRPC(long nativePointer) {
      super(nativePointer);
   }

   @Override
   public native void executeRequest(RPCRequest request, RPCCompletionHandler responseListener);

   @Override
   public native void cancelRequest(RPCRequest request);
}
