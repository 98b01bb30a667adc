/*
 * Models a named set of permissions with an optional parent role whose permissions are inherited
 * in hasPermission checks. It can be saved to and restored from user defaults as a name plus a
 * string set of permission names, and read from a legacy resource. The parent is in neither
 * serialized form, so a deserialized role keeps whatever parent it was constructed with.
 */
package com.pelmeria.android.model.authorization;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.preferences.UserDefaultsReader;
import com.pelmeria.android.common.preferences.UserDefaultsWriter;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializable;
import com.pelmeria.android.resources.user.LegacyResourceReader;
import com.pelmeria.android.util.LogUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class Role implements UserDefaultsSerializable {

    /**
     * Both keys are prefixed with the class name; they are instance fields but hold the same
     * values in every Role.
     */
    private final String KEY_PERMISSIONS = Role.class.getName() + "_permission";
    private final String KEY_NAME = Role.class.getName() + "_name";
    private String _name;
    private Role _parent;
    private HashSet<Permission> _permissions;

    public Role() {
        this(null);
    }

    public Role(String name) {
        this(name, null);
    }

    public Role(String name, Role parent) {
        _name = name;
        _parent = parent;
        _permissions = new HashSet<Permission>();
    }

    @Override
    public void serialize(@NonNull UserDefaultsWriter writer) {
        writer.putString(KEY_NAME, _name);

        // create set of permission names
        Set<String> permissionNames = new HashSet<>();

        for (Permission permission : _permissions) {
            permissionNames.add(permission.getName());
        }

        writer.putStringSet(KEY_PERMISSIONS, permissionNames);
    }

    @Override
    public void deserialize(@NonNull UserDefaultsReader reader) {
        _name = reader.getString(KEY_NAME);
        // Replaces the whole permission set, unlike the legacy deserialize, which adds names to
        // the existing permissions.
        _permissions = createPermissions(reader.getStringSet(KEY_PERMISSIONS));
    }

    @Override
    public String toString() {
        return "Role '" + getName() + "' permissions=" + LogUtil.toString(getPermissions(), ", ");
    }

    public void deserialize(LegacyResourceReader in) throws IOException {
        _name = in.readOptionalOneByteString();
        // Reads an unsigned short count followed by that many permission names; a count of zero
        // adds nothing.
        int count = in.readUnsignedShort();
        String permission;

        for (int i = 0; i < count; i++) {
            permission = in.readOneByteString();
            addPermission(new Permission(permission));
        }
    }

    public void addPermission(Permission permission) {
        _permissions.add(permission);
    }

    public String getName() {
        return _name;
    }

    public Role getParent() {
        return _parent;
    }

    /**
     * Returns the live set, so changes made through it alter this role.
     */
    public Set<Permission> getPermissions() {
        return _permissions;
    }

    public boolean hasPermission(Permission permission) {
        // Checks this role first, then the parent chain recursively; removing a permission from a
        // child does not hide one its parent grants.
        return _permissions.contains(permission) || (getParent() != null && getParent().hasPermission(permission));
    }

    public void removePermission(Permission perm) {
        _permissions.remove(perm);
    }

    private HashSet<Permission> createPermissions(Set<String> permissionNames) {
        HashSet<Permission> permissions = new HashSet<>();

        if (permissionNames != null) {
            for (String permissionName : permissionNames) {
                permissions.add(new Permission(permissionName));
            }
        }

        return permissions;
    }
}
