/*
 * Contract for waiting on, or continuing after, one remote response.
 */
package com.pelmeria.android.ifxcore.remoting;

public interface RPCCompletionHandler
{
   void continueWith(Runnable runnableBlock);
   boolean awaitResult(double timeoutSeconds);
   RPCResponse getResult();
}
