/*
 * Receives the updated Role object as its only argument.
 */
package com.pelmeria.android.model.authorization;

/**
 * Told when the role of the user changes.
 */
public interface RoleObserver {
    void onRoleUpdated(Role role);
}
