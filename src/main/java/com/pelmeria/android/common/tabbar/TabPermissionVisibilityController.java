/*
 * Shows or hides a tab according to whether the current user's role grants a given permission.
 * init stores the listener and tab and then registers this object as a role observer on the
 * current user. Each role update is turned into a show or hide flag, and the listener is notified
 * only when that flag changes.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

public class TabPermissionVisibilityController implements RoleObserver, TabVisibilityController {

    @NonNull private final Permission _permission;
    /**
     * Starts as true, so a role that grants the permission causes no callback, while one that
     * lacks it triggers a single hide notification.
     */
    private boolean _showTab = true;
    private Tab _tab;
    private TabVisibilityListener _tabVisibilityListener;

    public TabPermissionVisibilityController(@NonNull Permission permission) {
        _permission = permission;
    }

    @Override
    public void onRoleUpdated(Role role) {
        // The tab should be visible exactly when the updated role has the permission this
        // controller was built with.
        setShowTab(role.hasPermission(_permission));
    }

    protected void setShowTab(boolean showTab) {
        // Repeated updates that give the same result are ignored, so the listener hears only real
        // transitions such as true to false.
        if (_showTab != showTab) {
            _showTab = showTab;
            _tabVisibilityListener.onTabVisibilityChanged(_tab, showTab);
        }
    }

    @Override
    public void init(@NonNull TabVisibilityListener tabVisibilityListener, @NonNull Tab tab) {
        _tabVisibilityListener = tabVisibilityListener;
        _tab = tab;
        // The listener and tab are assigned before registration because setShowTab dereferences
        // the listener as soon as any role update reaches this controller.
        registerObserver();
    }

    private void registerObserver() {
        App.getInstance().getCurrentUser().addRoleObserver(this, true);
    }
}
