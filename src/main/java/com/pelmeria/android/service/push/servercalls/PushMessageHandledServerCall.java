/*
 * Reports to the push server that a push message was opened or deleted. The request carries
 * tenantId, messageId and action as query parameters, plus session and installation headers.
 * sendCall creates a fresh instance per message, so each report has its own retry count. It does
 * nothing unless push is enabled in the app configuration, and without a session id the call ends
 * before the request is sent and is not retried.
 */
package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

import java.net.HttpURLConnection;
import java.util.Map;

public class PushMessageHandledServerCall extends HTTPServerCall
{
   private static final String MESSAGE_ID_PARAMETER = "messageId";
   private static final String ACTION_URI_PARAMETER = "action";


   private long _messageId;
   private MessageAction _messageAction;

   private PushMessageHandledServerCall(long messageId, MessageAction messageAction)
   {
      _messageId = messageId;
      _messageAction = messageAction;
   }

   @Override
   protected String getServerURL()
   {
      return getPushService().getPushMessageHandledURL();
   }

   @Override
   protected void addHeaders(HttpURLConnection serverConnection)
   {
      // ServerCallException(false) ends tryToSendCall with no retry; the connection is opened but
      // not yet connected at this point.
      if (getUser().getSessionId() == null)
      {
         throw new ServerCallException(false);
      }
      addSessionIdHeader(serverConnection);
      addInstallationIdHeader(serverConnection);
   }

   @Override
   protected void addParameters(Map<String, String> parameters)
   {
      addTenantIdParameter(parameters);
      addMessageIdParameter(parameters);
      addActionURIParameter(parameters);
   }

   public static void sendCall(long messageId, MessageAction messageAction)
   {
      if (App.getInstance().getConfigBool(R.bool.isPushEnabled))
      {
         PushMessageHandledServerCall call = new PushMessageHandledServerCall(messageId, messageAction);
         call.sendCallToServer();
      }
   }

   private void addMessageIdParameter(Map<String, String> parameters)
   {
      parameters.put(MESSAGE_ID_PARAMETER, String.valueOf(_messageId));
   }

   private void addActionURIParameter(Map<String, String> parameters)
   {
      // For example, messageId 42 with OPENED gives messageId=42 and action=opened, next to
      // tenantId, in any order.
      parameters.put(ACTION_URI_PARAMETER, _messageAction.getParameterKey());
   }

   /**
    * Each constant carries the value sent as the action parameter.
    */
   public enum MessageAction
   {
      OPENED("opened"),
      DELETED("deleted");

      private final String _parameterKey;

      MessageAction(String actionParameterKey)
      {
         _parameterKey = actionParameterKey;
      }

      public String getParameterKey()
      {
         return _parameterKey;
      }
   }
}
