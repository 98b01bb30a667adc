/*
 * Native business error of a response: a type name for registry lookup and a reader over its
 * serialized data.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;

public class JNIRPCError extends JNIObject
{
   protected JNIRPCError(long nativePointer) {
      super(nativePointer);
   }

   public native String getErrorType();

   public native ResourceReader getErrorData();
}
