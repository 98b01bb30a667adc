/*
 * Unchecked failure of a server call, carrying a flag that tells tryToSendCall whether to try
 * again.
 */
package com.pelmeria.android.service.push.servercalls;

public class ServerCallException extends RuntimeException
{
   private boolean _retry;

   public ServerCallException(boolean retry)
   {
      _retry = retry;
   }

   public boolean doRetry()
   {
      return _retry;
   }
}
