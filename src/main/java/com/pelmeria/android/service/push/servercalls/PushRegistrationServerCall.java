/*
 * Registers the device's push token with the push server. It sends tenantId, pushToken, platform
 * ANDROID and, when a shop is selected, language as query parameters. Only one registration is
 * tracked at a time: sendCall, synchronized on the class, cancels the one held in _call before
 * starting a new instance.
 */
package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

import java.net.HttpURLConnection;
import java.util.Map;

public class PushRegistrationServerCall extends HTTPServerCall
{
   private static final String PUSH_TOKEN_PARAMETER = "pushToken";

   /**
    * The most recently started registration; it is replaced on each send and never cleared.
    */
   private static PushRegistrationServerCall _call;

   private PushRegistrationServerCall()
   {
   }

   @Override
   protected String getServerURL()
   {
      return getPushService().getPushRegistrationURL();
   }

   @Override
   protected void addHeaders(HttpURLConnection serverConnection)
   {
      addSessionIdHeader(serverConnection);
      addInstallationIdHeader(serverConnection);
   }

   @Override
   protected void addParameters(Map<String, String> parameters)
   {
      addTenantIdParameter(parameters);
      addPushTokenParameter(parameters);
      addPlatformParameter(parameters);
      addLanguageParameter(parameters);
   }

   public static synchronized void sendCall()
   {
      if (App.getInstance().getConfigBool(R.bool.isPushEnabled))
      {
         cancelOngoingCallAndStartNew();
      }
   }

   private static void cancelOngoingCallAndStartNew()
   {
      if (_call != null)
      {
         _call.cancelServerCall();
      }
      _call = new PushRegistrationServerCall();
      _call.sendCallToServer();
   }

   private void addPushTokenParameter(Map<String, String> parameters)
   {
      String pushToken = getPushService().getPushToken();
      if (pushToken == null)
      {
         // Thrown while the parameters are built, so nothing is sent and the call is not retried.
         throw new ServerCallException(false);
      }
      parameters.put(PUSH_TOKEN_PARAMETER, pushToken);
   }

}
