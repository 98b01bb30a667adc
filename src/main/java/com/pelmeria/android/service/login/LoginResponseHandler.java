/*
 * Receives the outcome of a LoginRequest: completion with its data, cancellation, or an error.
 */
package com.pelmeria.android.service.login;

public interface LoginResponseHandler
{
	void loginRequestCompleted(LoginResultData loginResultData);

	void loginRequestCancelled();

	void loginRequestFailed(Exception e);
}
