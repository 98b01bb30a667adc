/*
 * Sends one fire-and-forget HTTP request on a background thread and tries it again after failures.
 * Subclasses supply the URL, headers and query parameters through the abstract and overridable
 * hooks. sendCallToServer starts a ServerCallTask, whose doInBackground runs tryToSendCall; that
 * builds the query string, opens the connection, adds headers and reads the response code. A
 * non-200 response or an IOException leads to retryCall, which sleeps and calls tryToSendCall
 * again, with _retryCount shared across attempts. A ServerCallException whose retry flag is false
 * ends the call silently.
 */
package com.pelmeria.android.service.push.servercalls;

import android.os.AsyncTask;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.util.IdUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class HTTPServerCall
{
   private static final String LOG_TAG = "IFXPush";
   private static final boolean LOG_DEBUG = false;
   /**
    * Counts retries, not attempts: with 5, a call is tried at most 6 times, the first attempt plus
    * five after delays.
    */
   private static final int MAX_RETRY_COUNT = 5;
   private static final String SESSION_ID_HEADER = "IFX-Session-Id";
   private static final String INSTALLATION_ID_HEADER = "IFX-Installation-Id";
   private static final String TENANT_ID_PARAMETER = "tenantId";
   private static final String PLATFORM_PARAMETER = "platform";
   private static final String LANGUAGE_PARAMETER = "language";
   private static final String ANDROID_PLATFORM = "ANDROID";

   private ServerCallTask _callTask;
   /**
    * Shared by every attempt of one call; only cancelServerCall resets it.
    */
   private int _retryCount = 0;

   /**
    * Returns at once. The request runs on the shared AsyncTask thread pool, so several calls can
    * run in parallel, and no result is passed back to the caller.
    */
   protected final void sendCallToServer()
   {
      _callTask = new ServerCallTask(this);
      _callTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
   }

   /**
    * cancel(true) interrupts the background thread, which ends a pending retry sleep through the
    * InterruptedException catch in retryCall. It must follow sendCallToServer, since _callTask is
    * only set there.
    */
   protected final void cancelServerCall()
   {
      _callTask.cancel(true);
      _retryCount = 0;
   }

   protected final App getApp()
   {
      return App.getInstance();
   }

   protected final User getUser()
   {
      return getApp().getCurrentUser();
   }

   protected final PushService getPushService()
   {
      return getApp().getPushService();
   }

   /**
    * Adds nothing when the user has no session, so the request then goes out without this header.
    */
   protected void addSessionIdHeader(HttpURLConnection serverConnection)
   {
      String sessionId = getApp().getCurrentUser().getSessionId();
      if (sessionId != null)
      {
         serverConnection.setRequestProperty(SESSION_ID_HEADER, sessionId);
      }
   }

   protected void addInstallationIdHeader(HttpURLConnection serverConnection)
   {
      serverConnection.setRequestProperty(INSTALLATION_ID_HEADER, IdUtil.uuidToHexString(getApp().getInstallationId()));
   }

   protected void addTenantIdParameter(Map<String, String> parameters)
   {
      parameters.put(TENANT_ID_PARAMETER, String.valueOf(getApp().getCoreServiceConfig().getTenantId()));
   }

   protected void addPlatformParameter(Map<String, String> parameters)
   {
      parameters.put(PLATFORM_PARAMETER, ANDROID_PLATFORM);
   }

   /**
    * Leaves out the language parameter when no shop is selected.
    */
   protected void addLanguageParameter(Map<String, String> parameters)
   {
      ShopConfiguration selectedShopConfig = getApp().getShopSelectionService().getSelectedShopConfiguration();
      if (selectedShopConfig != null)
      {
         parameters.put(LANGUAGE_PARAMETER, selectedShopConfig.getLanguage());
      }
   }

   /**
    * Hook for subclasses. The default adds no parameters, so the URL ends with a bare question
    * mark.
    */
   protected void addParameters(Map<String, String> parameters)
   {
   }

   protected String getMethod()
   {
      return "GET";
   }

   /**
    * 1000 * 60 * 3 = 180000 ms, three minutes between attempts; subclasses may override it.
    */
   protected int getRetryDelayInMilliSeconds()
   {
      return 1000 * 60 * 3;
   }

   protected abstract String getServerURL();

   protected abstract void addHeaders(HttpURLConnection serverConnection);

   /**
    * Runs on the background thread. A ServerCallException thrown by a hook (addParameters,
    * addHeaders) or for a non-200 response lands here, and only one built with retry true leads to
    * another attempt.
    */
   private void tryToSendCall()
   {
      try
      {
         buildAndSendRequest();
      }
      catch (ServerCallException servercallExctption)
      {
         if (servercallExctption.doRetry())
         {
            retryCall();
         }
      }
      catch (IOException ioExc)
      {
         retryCall();
      }
   }

   /**
    * getResponseCode is what actually sends the request, so headers must be added before it. Any
    * code other than 200, such as 201 or 500, counts as a retryable failure.
    */
   private void buildAndSendRequest() throws IOException
   {
      String parameters = buildParameters();
      HttpURLConnection serverConnection = initializeConnection(parameters);
      addHeaders(serverConnection);
      int responseCode = serverConnection.getResponseCode();
      if (responseCode != HttpURLConnection.HTTP_OK)
      {
         throw new ServerCallException(true);
      }
      serverConnection.disconnect();
   }

   /**
    * Recursive: each retry sleeps, then calls tryToSendCall, which may call back here. Once the
    * count reaches 5 the call is dropped, and an interrupt, such as the one from cancelServerCall,
    * ends the chain.
    */
   private void retryCall()
   {
      if (_retryCount < MAX_RETRY_COUNT)
      {
         _retryCount++;
         try
         {
            Thread.sleep(getRetryDelayInMilliSeconds());
            tryToSendCall();
         }
         catch (InterruptedException interruptedException)
         {
            // send thread was interrupted
         }
      }
   }

   private String buildParameters() throws IOException
   {
      Map<String, String> parameters = new HashMap<>();
      addParameters(parameters);
      return getParameterString(parameters);
   }

   private HttpURLConnection initializeConnection(String parameters) throws IOException
   {
      // The query string is appended whatever getMethod returns. openConnection does not connect
      // yet; that happens at getResponseCode.
      URL serverUrl = new URL(getServerURL() + "?" + parameters);
      HttpURLConnection serverConnection = (HttpURLConnection) serverUrl.openConnection();
      serverConnection.setRequestMethod(getMethod());
      return serverConnection;
   }

   /**
    * Joins entries as key=value pairs separated by '&'. For example, {tenantId=7,
    * platform=ANDROID} gives tenantId=7&platform=ANDROID, in HashMap iteration order, which is not
    * fixed.
    */
   private String getParameterString(Map<String, String> parameters) throws UnsupportedEncodingException
   {
      StringBuilder parameterStringBuilder = new StringBuilder();
      for (Map.Entry<String, String> singleParameterEntry : parameters.entrySet())
      {
         appendSingleParameterEntry(parameterStringBuilder, singleParameterEntry);
      }
      removeTrailingCharacter(parameterStringBuilder);
      return parameterStringBuilder.toString();
   }

   private void appendSingleParameterEntry(StringBuilder parameterBuilder, Map.Entry<String, String> singleParameterEntry)
         throws UnsupportedEncodingException
   {
      // Entries with a null key or value are skipped rather than encoded. Both parts are
      // percent-encoded as UTF-8, and every appended pair ends with '&'.
      if (singleParameterEntry.getKey() != null && singleParameterEntry.getValue() != null)
      {
         parameterBuilder.append(URLEncoder.encode(singleParameterEntry.getKey(), "UTF-8"));
         parameterBuilder.append("=");
         parameterBuilder.append(URLEncoder.encode(singleParameterEntry.getValue(), "UTF-8"));
         parameterBuilder.append("&");
      }
   }

   /**
    * Drops the final '&' left by appendSingleParameterEntry; an empty builder is left as is.
    */
   private void removeTrailingCharacter(StringBuilder parameterBuilder)
   {
      int parameterStringLength = parameterBuilder.length();
      if (parameterStringLength > 0)
      {
         parameterStringLength--;
         parameterBuilder.deleteCharAt(parameterStringLength);
      }
   }

   /**
    * Static, so it reaches the call only through _call; each sendCallToServer creates a new task.
    */
   private static class ServerCallTask extends AsyncTask<Void, Void, Void>
   {
      HTTPServerCall _call;

      ServerCallTask(HTTPServerCall call)
      {
         _call = call;
      }

      @Override
      protected Void doInBackground(Void... params)
      {
         _call.tryToSendCall();
         return null;
      }

   }

}
