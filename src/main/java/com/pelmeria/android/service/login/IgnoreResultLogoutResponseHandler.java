/*
 * Logout handler whose callbacks all do nothing, for logout requests whose outcome is not used.
 */
package com.pelmeria.android.service.login;

public class IgnoreResultLogoutResponseHandler implements LogoutResponseHandler
{

	@Override
	public void logoutRequestCompleted()
	{
		// do nothing
	}

	@Override
	public void logoutRequestCancelled()
	{
		// do nothing
	}

	@Override
	public void logoutRequestFailed(Exception e)
	{
		// do nothing
	}

}
