/*
 * Settings and identity of one remote call: timeout, retry window, names, request id and
 * authentication flag.
 */
package com.pelmeria.android.ifxcore.remoting;

public interface RPCRequest
{
   double getTimeout();
   void setTimeout(double timeout);
   double getAutoRetryMaxDuration();
   void setAutoRetryMaxDuration(double autoRetryMaxDuration);
   String getServiceName();
   String getMethodName();
   String getRequestId();
   boolean getNoAuthentication();
   void setNoAuthentication(boolean noAuthentication);
}
