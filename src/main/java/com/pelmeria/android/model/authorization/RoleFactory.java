/*
 * Declares the component-factory product interface for creating roles: a default role, or one
 * built from permission names given as varargs or a list.
 */
package com.pelmeria.android.model.authorization;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface RoleFactory {

    @NonNull
    Role buildDefaultRole();

    @NonNull
    Role buildRole(@Nullable String... permissionNames);

    @NonNull
    Role buildRole(@Nullable List<String> permissionNames);

}
