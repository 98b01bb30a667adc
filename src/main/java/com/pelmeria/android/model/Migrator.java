/*
 * A product interface with two migration steps, each given the version stored at the last start
 * and the current version.
 */
package com.pelmeria.android.model;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Migrates stored data when the sync protocol version or the app version changed since the last
 * start (see MigrationHandler).
 */
@ProductId
public interface Migrator {

    void migrateSyncVersion(Context context, int fromVersion, int toVersion);

    void migrateAppVersion(Context context, int fromVersion, int toVersion);
}
