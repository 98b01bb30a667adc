/*
 * Turns a native RPC response into either a thrown exception or a typed Java result. getResult
 * checks in a fixed order. First come cancellation and technical errors, mapped by
 * RemotingExceptionFactory. Then a business error is rebuilt as an instance of the class
 * registered for its type name. Only after both are absent is the result reader deserialized
 * through DeserializerFactory.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

public class JNIRPCResponse extends JNIObject implements RPCResponse
{
   protected JNIRPCResponse(long nativePointer) {
      super(nativePointer);
   }

   /**
    * Stateless mapper; getResult uses it to turn cancellation or a technical error into a
    * CoreException.
    */
   private RemotingExceptionFactory _exceptionFactory = new RemotingExceptionFactory();

   @Override
   @Nullable
   public native CoreError getTechnicalError();
   
   /**
    * Returns null when there is no business error, and also when the error carries no data.
    */
   @Override
   @Nullable
   public Exception getBusinessException(NamedResourceRegistry registry) {
      JNIRPCError error = getBusinessError();
      if (error != null) {
         String errorType = error.getErrorType();
         Class<?> errorClass = registry.getClassForName(errorType);
         // An unregistered type name fails here with a NullPointerException whose message includes
         // the type name.
         Objects.requireNonNull(errorClass, "Error class not found for error type " + errorType);
         // A registered class that is not an Exception makes asSubclass throw ClassCastException.
         Class<? extends Exception> exceptionClass = errorClass.asSubclass(Exception.class);
         ResourceReader reader = error.getErrorData();
         if (reader != null)
         {
            ResourceSerializer serializer;
            try {
               serializer = new ResourceSerializer(exceptionClass, null);
            }
            catch (ConfigurationException e) {
               // The checked serializer failures are rethrown unchecked, so callers see only the
               // declared nullable return.
               throw new RuntimeException(e);
            }
            try {
               return exceptionClass.cast(serializer.createInstance(reader));
            }
            catch (IOException | SerializationException e) {
               throw new RuntimeException(e);
            }
         }
      }
      return null;
   }

   /**
    * Either throws or returns the result. With no result reader the result is null, whatever the
    * requested type.
    */
   @Override
   public <ResultType> ResultType getResult(Class<ResultType> clazz, Type type, NamedResourceRegistry registry) throws Exception
   {
      {
         // Technical errors are checked before business errors, so a cancelled response never
         // reaches registry lookup.
         CoreException exception = _exceptionFactory.exceptionForResponse(this);
         if (exception != null)
            throw exception;
      }
      {
         Exception exception = getBusinessException(registry);
         if (exception != null)
            throw exception;
      }
      ResultType result = null;
      {
         JNIReader reader = getResultReader();
         if (reader != null) {
            try {
               // clazz and type come from the proxied method's return type. A List or Map return
               // therefore needs its generic type to deserialize.
               Deserializer<ResultType> deserializer = DeserializerFactory.createDeserializerFor(clazz, type);
               result = deserializer.deserialize(reader);
            } catch (IOException e) {
               // The deserializer's IOException is rethrown unchecked. Other runtime failures from
               // the deserializer pass through unchanged.
               throw new RuntimeException(e);
            }
         }
      }
      return result;
   }

   @Override
   public native boolean isConnectionEstablished();
   
   @Override
   public native boolean isCancelled();

   @Nullable
   private native JNIReader getResultReader();

   private native JNIRPCError getBusinessError();
}
