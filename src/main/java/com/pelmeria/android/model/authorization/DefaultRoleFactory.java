/*
 * Builds roles for the commerce component: a shared default role with a fixed set of price, stock,
 * address and basket permissions, and unnamed roles assembled from permission name strings.
 */
package com.pelmeria.android.model.authorization;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;
import java.util.List;

@Product(path = "commerce", productId = RoleFactory.class)
public class DefaultRoleFactory implements RoleFactory {

    /**
     * Static, so each constructor call assigns a new Role here; roles handed out earlier stay as
     * they were, but later buildDefaultRole calls return the newest one.
     */
    private static Role ROLE_DEFAULT;

    public DefaultRoleFactory() {
        initRoles();
    }

    protected void initRoles() {
        // default
        ROLE_DEFAULT = new Role("default");

        ROLE_DEFAULT.addPermission(Permission.READ_GROSS_PRICE);
        ROLE_DEFAULT.addPermission(Permission.READ_STOCK);
        ROLE_DEFAULT.addPermission(Permission.CREATE_ADDRESS);
        ROLE_DEFAULT.addPermission(Permission.UPDATE_ADDRESS);
        ROLE_DEFAULT.addPermission(Permission.READ_BASKET);
        ROLE_DEFAULT.addPermission(Permission.UPDATE_BASKET);

    }

    @NonNull
    @Override
    public Role buildDefaultRole() {
        return ROLE_DEFAULT;
    }

    @NonNull
    @Override
    public Role buildRole(@Nullable String... permissionNames) {
        // A null varargs array becomes a null list, which the list overload turns into a role
        // without permissions.
        return buildRole(permissionNames != null ? Arrays.asList(permissionNames) : null);
    }

    @NonNull
    @Override
    public Role buildRole(@Nullable List<String> permissionNames) {
        Role role = new Role("");

        if (permissionNames != null) {
            for (String permissionName : permissionNames) {
                role.addPermission(new Permission(permissionName));
            }
        }

        return role;
    }
}
