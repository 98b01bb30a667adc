/*
 * Base class for asynchronous loaders that call the login web service. Each instance builds its
 * own LoginPortType from the app's login URL when it is constructed, and subclasses reach that
 * client through getWebService().
 */
package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AsyncLoader;
import com.pelmeria.xml.LoginPortType;

/**
 * Asynchronous request that uses LoginWebservice.
 * 
 *
 */
public abstract class AbsLoginRequest <Params, Progress, Result> extends AsyncLoader<Params, Progress, Result> {

	protected LoginPortType _loginService;
	
	public AbsLoginRequest(final Context context) {
		super(context);
		
		String loginURL = App.getInstance().getLoginURL();
		_loginService = new LoginPortType(loginURL);
	}
	
	protected LoginPortType getWebService() {
		return _loginService;
	}
}
