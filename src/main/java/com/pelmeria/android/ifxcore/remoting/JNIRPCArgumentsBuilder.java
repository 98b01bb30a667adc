/*
 * Collects call arguments into native storage and then seals them into a JNIRPCArguments. Calls
 * run in order: init, one add call per argument in parameter order, then build.
 * RemoteInvocationHandler follows this order, adding a null or a SerializationAdapter for each
 * argument.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

public class JNIRPCArgumentsBuilder extends JNIObject
{
   public static native JNIRPCArgumentsBuilder init();

   protected JNIRPCArgumentsBuilder(long nativePointer) {
      super(nativePointer);
   }

   public native void addNull();
   public native void addArgument(SerializableResource object);
   public native void addArgument(boolean value);
   public native void addArgument(byte value);
   public native void addArgument(int value);
   public native void addArgument(long value);
   public native void addArgument(double value);
   public native void addArgument(String value);

   /**
    * Boxed overloads let a null reach addNull instead of failing on unboxing. A non-null value
    * goes to the matching native primitive overload, so Integer 7 goes to addArgument(int 7).
    */
   public void addArgument(Integer value)
   {
      if (value == null) {
         addNull();
      }
      else {
         addArgument((int) value);
      }
   }

   public void addArgument(Double value)
   {
      if (value == null) {
         addNull();
      }
      else {
         addArgument((double) value);
      }
   }

   public void addArgument(Long value)
   {
      if (value == null) {
         addNull();
      }
      else {
         addArgument((long) value);
      }
   }

   public native JNIRPCArguments build();
}
