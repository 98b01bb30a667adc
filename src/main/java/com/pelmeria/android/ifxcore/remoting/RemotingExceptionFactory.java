/*
 * Maps a response's cancellation state and technical CoreError to a CoreException, or to null when
 * there is neither. The HTTP and URL branches pass on whether a connection was established to the
 * exception types that take it.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.exceptions.APIMismatchException;
import com.pelmeria.android.ifxcore.exceptions.AuthenticationException;
import com.pelmeria.android.ifxcore.exceptions.BackendUnavailableException;
import com.pelmeria.android.ifxcore.exceptions.BadResponseException;
import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionRefusedException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionTimeoutException;
import com.pelmeria.android.ifxcore.exceptions.ServerBusyException;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.exceptions.UnexpectedServerException;
import com.pelmeria.android.ifxcore.jni.URLError;

public class RemotingExceptionFactory
{
   public CoreException exceptionForResponse(RPCResponse response) {
      CoreError error = response.getTechnicalError();
      // Cancellation is checked first, so a cancelled response yields
      // CommunicationCancellationException even when it also carries an error.
      if (response.isCancelled())
         return new CommunicationCancellationException(response.isConnectionEstablished());
      else if (error != null) {
         switch (error.getDomain()) {
            case "HTTP":
               return exceptionForHTTPError(error, response.isConnectionEstablished());
            case "URL":
               return exceptionForNetworkError(error, response.isConnectionEstablished());
            // Any other domain is wrapped as a plain CoreException.
            default:
               return new CoreException(error);
         }
      }
      return null;
   }

   private CoreException exceptionForHTTPError(CoreError error, boolean connectionEstablished)
   {
      // A status maps to its exception type. For example, 410 and 501 both give
      // APIMismatchException, and 404 falls to the default UnexpectedServerException.
      switch (error.getCode())
      {
         case 403:
            return new AuthenticationException(error);
         case 501:
         case 410:
            return new APIMismatchException(error);
         case 503:
            return new ServerMaintenanceException(error);
         case 513:
            return new ServerBusyException(error);
         case 502:
            return new BackendUnavailableException(error);
         default:
            return new UnexpectedServerException(error, connectionEstablished);
      }
   }

   private CoreException exceptionForNetworkError(CoreError error, boolean connectionEstablished)
   {
      // The numeric code is turned into a URLError before the switch, so URL cases are chosen by
      // enum rather than by raw number.
      URLError urlError = URLError.fromCode(error.getCode());
      switch (urlError) {
         case Cancelled:
            return new CommunicationCancellationException(connectionEstablished);
         case TimedOut:
            return new ConnectionTimeoutException(error, connectionEstablished);
         case CannotConnectToHost:
            // contains is case-sensitive, so a message with "Refused" but not "refused" gives a
            // plain ConnectionException.
            if (error.getMessage().contains("refused"))
               return new ConnectionRefusedException(error);
            return new ConnectionException(error);
         case BadServerResponse:
         case CannotDecodeContentData:
            return new BadResponseException(error);
         // Any URL error not listed above becomes a general ConnectionException.
         default:
            return new ConnectionException(error);
      }
   }
}
