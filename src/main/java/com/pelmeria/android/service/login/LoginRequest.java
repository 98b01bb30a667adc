/*
 * Background login call to the web service for one principal and password. doInBackground converts
 * the principal to its SOAP type and sends it with the app's request context and device. The
 * result is turned into LoginResultData and passed to the response handler, which also receives
 * cancellation and errors. With a null handler, outcomes reach only the base class.
 */
package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.PrincipalFactory;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.xml.AuthenticationException;
import com.pelmeria.xml.DomainException;
import com.pelmeria.xml.LoginResult;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;
import java.util.List;

public class LoginRequest extends AbsLoginRequest<Void, Void, LoginResult> {

	private Principal _principal;
	private String _password;
	private LoginResponseHandler _responseHandler;

	public LoginRequest(Context context, Principal principal, String password, LoginResponseHandler responseHandler) {
		super(context);
		_principal = principal;
		_password = password;
		_responseHandler = responseHandler;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean result = super.cancel(mayInterruptIfRunning);
		// The login transport is cancelled as well, whatever the task's own cancel returned.
		TransportUtil.cancelAsync(getWebService().getLoginTransport());
		return result;
	}

	@Override
	protected LoginResult doInBackground (Void... params) throws RemoteException, IOException, AuthenticationException, DomainException {
		App app = App.getInstance();
		Device device = app.getDevice();
		RequestContext requestContext = app.getRequestContext();
		com.pelmeria.xml.types.Principal principal = PrincipalFactory.buildSoapPrincipal(_principal);
		return getWebService().login(principal, _password, requestContext, device);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (_responseHandler != null) {
			_responseHandler.loginRequestCancelled();
		}
	}

	@Override
	protected void onError (Exception e) {
		super.onError(e);
		if (_responseHandler != null) {
			_responseHandler.loginRequestFailed(e);
		}
	}

	@Override
	protected void onPostExecute(LoginResult result) {
		super.onPostExecute(result);
		if (_responseHandler != null) {
			// The stored principal and password are returned together with the server's session
			// id, and the permissions are turned into a role inside LoginResultData.
			LoginResultData loginResult = parseLoginResult(result);
			_responseHandler.loginRequestCompleted(loginResult);
		}
	}

	private LoginResultData parseLoginResult (LoginResult result) {
		String sessionId = result.getSessionId();
		List<String> permissions = result.getPermissions();
		return new LoginResultData(_principal, _password, sessionId, permissions);
	}
}
