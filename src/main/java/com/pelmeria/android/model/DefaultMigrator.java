/*
 * Handles version migrations for the commerce component: a change of sync version wipes the app's
 * core data directory except user.dat files, and a change of app version does nothing.
 */
package com.pelmeria.android.model;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.util.filter.ExcludePathFilter;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = Migrator.class)
public class DefaultMigrator implements Migrator {

    private static final boolean LOG_DEBUG = false;

    @Override
    public void migrateSyncVersion(Context context, int fromVersion, int toVersion) {

        // delete core data, excluding user.dat files

        App app = App.getInstance();
        ExcludePathFilter filter = new ExcludePathFilter(".*user\\.dat");
        FileUtil.delete(app.getCoreDataDir(), filter);
    }

    @Override
    public void migrateAppVersion(Context context, int fromVersion, int toVersion) {
    }
}
