package com.pelmeria.android.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Small utility class which handles updates of versions of app and synchronization file format.
 * In the case a version changes migration is triggered using instance of com.pelmeria.android.model.Migrator
 */
public class MigrationHandler {

    private static final boolean LOG_DEBUG = false;

    public static final String PREFERENCES_SYNC_VERSION = "syncVersion";
    public static final String PREFERENCES_APP_VERSION = "appVersion";

    protected App _app;

    public MigrationHandler(App app) {
        _app = app;
    }

    /**
     * Migrate objects when syncVersion or appVersion changes
     *
     * @param context     Android context
     * @param syncVersion offline sync version
     * @param appVersion  app version
     */
    public void migrate(Context context, int syncVersion, int appVersion) {
        SharedPreferences pref = context.getSharedPreferences("com.pelmeria.preferences", Context.MODE_PRIVATE);
        // A stored value of 0 means no version was ever recorded, so a first install takes no
        // migration and only records the version.
        int prefSyncVersion = pref.getInt(PREFERENCES_SYNC_VERSION, 0);

        // The migrator comes from the component factory, so the "commerce" product registered for
        // Migrator decides what migration does.
        Migrator migrator = Factory.instance.create(Migrator.class, context);

        // check version changes
        if (prefSyncVersion != syncVersion) {

            // update is triggered only with an existing
            // offline sync version
            if (prefSyncVersion != 0) {
                // The new version is written only after the migrator returns, so if it throws, the
                // next start runs the same migration again.
                migrator.migrateSyncVersion(context, prefSyncVersion, syncVersion);
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PREFERENCES_SYNC_VERSION, syncVersion);
            editor.commit();
        }

        // App version is checked after sync version, so a sync migration has finished before any
        // app migration runs.
        int prefAppVersion = pref.getInt(PREFERENCES_APP_VERSION, 0);

        if (prefAppVersion != appVersion) {
            // update is triggered only with an existing
            // app version
            if (prefAppVersion != 0) {
                migrator.migrateAppVersion(context, prefAppVersion, appVersion);
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PREFERENCES_APP_VERSION, appVersion);
            editor.commit();
        }
    }
}
