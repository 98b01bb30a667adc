/*
 * Dynamic-proxy handler that turns each interface method call into one blocking remote request.
 * Each request is named by the protocol's simple name and the method name. Calls on one handler
 * run one at a time: _request holds the single request in flight, and other callers wait on the
 * handler's monitor until it is cleared and notifyAll runs. A no-argument cancel cancels that
 * request or, if none is running, makes the next call fail at once. toString, equals and hashCode
 * are answered locally, without a remote call.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

final class RemoteInvocationHandler<ProtocolType> implements InvocationHandler
{
   RemoteInvocationHandler(RPC rpc, NamedResourceRegistry registry, Class<ProtocolType> protocol, double timeout, double autoRetryMaxDuration)
   {
      _rpc = rpc;
      _namedResourceRegistry = registry;
      _protocol = protocol;
      _timeout = timeout;
      _maxRetryTimeInterval = autoRetryMaxDuration;
   }

   @Override
   public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
   {
      // The proxy passes null for methods without arguments. Replacing it with an empty array lets
      // the length checks and the argument loop work.
      args = args == null ? new Object[0] : args;
      Object result = null;
      JNIRPCRequest request = null;

      if (methodNameEquals(method, "toString") && args.length == 0)
         return getServiceName();

      if (methodNameEquals(method, "equals") && args.length == 1)
         return equalsInternal(proxy, args[0]);

      if (methodNameEquals(method, "hashCode") && args.length == 0)
         return hashCodeInternal(proxy);

      // Any zero-argument method named cancel, such as Cancelable.cancel, is handled here and
      // never sent remotely, and the proxy call returns null.
      if (methodNameEquals(method, "cancel") && args.length == 0)
         synchronized (this) {
            if (_request != null)
               _rpc.cancelRequest(_request);
            else
               _canceled = true;
         }
      else
         try {
            RPCCompletionHandler completionHandler;
            Class<?> returnType;
            Type genericReturnType;
            synchronized (this) {
               // wait releases the monitor while blocked, so cancel() and the running call can
               // still take the lock. The loop re-checks after each wakeup.
               while (_request != null)
                  this.wait();
               // A stored cancel is used up by exactly one call, which fails before anything is
               // sent.
               if (_canceled) {
                  _canceled = false;
                  throw new CommunicationCancellationException(false);
               }

               // Positions are kept: a null argument becomes addNull, and any other argument is
               // wrapped in a SerializationAdapter.
               JNIRPCArgumentsBuilder builder = JNIRPCArgumentsBuilder.init();
               for (Object arg : args)
                  if (arg == null)
                     builder.addNull();
                  else
                     builder.addArgument(new SerializationAdapter(arg));
               returnType = method.getReturnType();
               genericReturnType = method.getGenericReturnType();
               // The local copy lets the finally block tell whether _request still belongs to this
               // call.
               _request = request = JNIRPCRequest.init(getServiceName(), getMethodName(method), builder.build());
               _request.setTimeout(_timeout);
               _request.setAutoRetryMaxDuration(_maxRetryTimeInterval);
               _request.setNoAuthentication(method.getAnnotation(NoAuthentication.class) != null);
               completionHandler = JNIRPCCompletionHandler.init();
               // Execution starts under the lock, but the wait below runs outside it, so cancel()
               // can reach _request while the call blocks.
               _rpc.executeRequest(_request, completionHandler);
            }
            // The wait budget is the timeout plus the retry window, with 10% margin. For example,
            // 30 and 10 give (30+10)*1.1 = 44 seconds. On expiry the request is cancelled, the
            // slot is freed and waiters are woken before the TimeoutException is thrown, wrapped.
            if (!completionHandler.awaitResult((_timeout + _maxRetryTimeInterval) * 1.1))
               synchronized (this) {
                  _rpc.cancelRequest(_request);
                  _request = null;
                  RuntimeException exception = new RuntimeException(new TimeoutException());
                  this.notifyAll();
                  throw exception;
               }
            synchronized (this) {
               // If getResult throws, _request stays set here, and the finally block cancels and
               // clears it.
               result = completionHandler.getResult().getResult(returnType, genericReturnType, _namedResourceRegistry);
               _request = null;
               this.notifyAll();
            }
         }
         catch (Exception e)
         {
            // Exceptions the interface method declares, and unchecked ones, propagate unchanged.
            // Other checked exceptions are wrapped, since a proxy cannot throw an undeclared
            // checked exception directly.
            for (Class<?> exceptionType : method.getExceptionTypes())
               if (exceptionType.isAssignableFrom(e.getClass()))
                  throw e;
            if (e instanceof RuntimeException)
               throw e;
            throw new UnspecifiedException(e);
         }
         finally {
            synchronized (this) {
               // Cleanup runs only when this call's request is still current, for example after
               // getResult threw. A slot already cleared, or taken by another call, is left alone.
               if (_request != null && _request == request) {
                  _rpc.cancelRequest(_request);
                  _request = null;
                  this.notifyAll();
               }
            }
         }

      return result;
   }

   @Override
   public int hashCode()
   {
      // The hash includes the current request and the cancel flag, so its value can differ between
      // calls on the same handler.
      return Objects.hash(_protocol, _rpc, _timeout, _maxRetryTimeInterval, _request, _canceled);
   }

   private String getServiceName()
   {
      return _protocol.getSimpleName();
   }

   private String getMethodName(Method method)
   {
      return method.getName();
   }

   private boolean methodNameEquals(@NonNull Method method, @NonNull String name)
   {
      return getMethodName(method).equals(name);
   }

   private boolean equalsInternal(Object proxy, Object other)
   {
      // Two proxies are equal only when they share this handler. other must be a proxy instance,
      // or getInvocationHandler throws IllegalArgumentException.
      return (Proxy.getInvocationHandler(proxy)).equals(Proxy.getInvocationHandler(other));
   }

   private int hashCodeInternal(Object proxy)
   {
      return Proxy.getInvocationHandler(proxy).hashCode();
   }

   @Override
   public boolean equals(Object other)
   {
      return this == other;
   }

   private final RPC _rpc;
   private final NamedResourceRegistry _namedResourceRegistry;
   private final Class<ProtocolType> _protocol;
   /**
    * Values in seconds, copied onto every request and summed for the wait budget.
    */
   private double _timeout, _maxRetryTimeInterval;
   /**
    * Set by cancel() when no request is in flight, and cleared by the next call.
    */
   private boolean _canceled;
   /**
    * The request in flight, or null. It is read and written only while holding this handler's
    * monitor.
    */
   private JNIRPCRequest _request;
}
