/*
 * Immutable result of a successful login: the credentials used, the new session id and a role.
 */
package com.pelmeria.android.service.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleFactory;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

public class LoginResultData {
	@NonNull
	public final Principal principal;
	@NonNull
	public final String password;
	@NonNull
	public final String sessionId;
	@NonNull
	public final Role role;

	public LoginResultData (@NonNull Principal principal, @NonNull String password, @NonNull String sessionId, @Nullable List<String> permissions) {
		this.principal = principal;
		this.password = password;
		this.sessionId = sessionId;
		// The role is built at construction by a RoleFactory from the server's permission list,
		// which may be null.
		this.role = Factory.instance.create(RoleFactory.class, App.getInstance().getBaseContext()).buildRole(permissions);
	}
}
