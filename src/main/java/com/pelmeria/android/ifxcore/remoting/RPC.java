/*
 * Transport contract that executes or cancels a request and can be closed without checked
 * exceptions.
 */
package com.pelmeria.android.ifxcore.remoting;

public interface RPC extends AutoCloseable
{
   void executeRequest(RPCRequest request, RPCCompletionHandler responseListener);

   void cancelRequest(RPCRequest request);

   @Override
   void close();
}
