package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

/**
 * Request for logging out. Makes a web service call to close the session.
 */
public class LogoutRequest extends AbsLoginRequest<Void, Void, Void> {
    /**
     * Read in onPreExecute on the UI thread and used by doInBackground, so the logout call uses
     * the id captured before the task started.
     */
    private String _sessionId;
    private LogoutResponseHandler _responseHandler;


    /**
     * Gets called on {@link #cancel(boolean) cancel()}. Also cancels the logout transport
     * so the service call gets aborted.
     * 
     * @return the result of the superclass cancel call.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean ret = super.cancel(mayInterruptIfRunning);
        // The superclass cancel only flags the task; aborting the transport also stops a service
        // call that is already running.
        TransportUtil.cancelAsync(getWebService().getLogoutTransport());
        return ret;
    }
    
    
    /**
     * Creates a new Logout Request object
     * 
     * @param context A Context object from which this Request is started
     * 
     * @param responseHandler Callback Object for Request
     */
    public LogoutRequest(Context context, LogoutResponseHandler responseHandler) {
        super(context);

        _responseHandler = responseHandler;
    }


    /**
     * Gets executed in background thread. Makes the actual Web-Service-Call.
     * @see android.os.AsyncTask#doInBackground
     */
    @Override
    protected Void doInBackground(Void... params) throws RemoteException, IOException {
        final App app = App.getInstance();
        final Device device = app.getDevice();
        final RequestContext requestContext = app.getRequestContext();
        // Throwing from here ends the request through onError, not onPostExecute, so the handler
        // gets logoutRequestFailed.
        getWebService().logout(requestContext, _sessionId, device);
        return null;
    }


    /**
     * Gets the session id of the active user from the App.
     * @see android.os.AsyncTask#onPreExecute
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The id is taken before the background work starts, so a later change of user does not
        // alter which session is closed.
        _sessionId = App.getInstance().getCurrentUser().getSessionId();
    }


    /**
     * Calls logoutRequestCompleted on response handler
     * 
     * @see android.os.AsyncTask#onPostExecute
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        // The handler is optional; with null, completion is silent.
        if (_responseHandler != null) {
            _responseHandler.logoutRequestCompleted();
        }
    }


    /**
     * Calls logoutRequestCancelled on response handler
     * 
     * @see android.os.AsyncTask#onCancelled
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        
        // Only onCancelled reports cancellation; onPostExecute is not called for a cancelled task.
        if (_responseHandler != null) {
            _responseHandler.logoutRequestCancelled();
        }
    }


    /**
     * Calls logoutRequestFailed on response handler
     * 
     * @param exception the error that occurred
     */
    @Override
    protected void onError(Exception exception) {
        // Runs after the superclass handling, so the handler sees the error last.
        super.onError(exception);
       
        if (_responseHandler != null) {
            _responseHandler.logoutRequestFailed(exception);
        }
    }

}
