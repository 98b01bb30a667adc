/*
 * Each method reports one way a logout request can end: completed, cancelled, or failed with the
 * exception that ended it.
 */
package com.pelmeria.android.service.login;

/**
 * Receives the outcome of a logout request.
 */
public interface LogoutResponseHandler
{
	void logoutRequestCompleted();

	void logoutRequestCancelled();

	void logoutRequestFailed(Exception e);
}
