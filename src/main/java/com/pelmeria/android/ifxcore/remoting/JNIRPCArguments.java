/*
 * Opaque Java handle for native call arguments, as returned by JNIRPCArgumentsBuilder.build.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;

public class JNIRPCArguments extends JNIObject
{
   protected JNIRPCArguments(long nativePointer) {
      super(nativePointer);
   }
}
