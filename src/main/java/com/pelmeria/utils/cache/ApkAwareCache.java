package com.pelmeria.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.utils.common.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

/**
 * Disk cache of Serializable values in the app's cache directory. All entries are wiped whenever
 * the installed APK's identity string differs from the one saved in shared preferences. It is used
 * through the static put and get on a single lazily created instance.
 */
public class ApkAwareCache {

    /**
     * The APK hash will be stored in shared preferences with that name
     */
    private final String APK_AWARE_PREFERENCES = "ApkAwareCache";

    /**
     * The APK hash will be stored in a shared preference with that {@code key}
     */
    private final String APK_HASH_ENTRY_KEY = "APK_HASH";

    /**
     * The cache files will be stored in that sub directory
     */
    private final String CACHE_SUB_DIR = "apk_aware_cache";

    // Members
    private boolean _initialized = false;
    /**
     * Stays null until initialization finds a saved hash. While it is null, getCachedFile returns
     * null, so put does nothing and get returns null.
     */
    private File _cacheDir;


    public ApkAwareCache() {
        // INTENTIONALLY EMPTY
    }

    /**
     * A holder class, so the instance is created on first use of getInstance and the JVM's class
     * initialization makes that thread-safe.
     */
    private static class Singleton {
        private static final ApkAwareCache INSTANCE = new ApkAwareCache();
    }

    /**
     * Stores a serializable value in internal cache directory
     *
     * @param context the context
     * @param key     the identifier {@code key} of the cache-entry
     * @param value   the cache value to store. Must be Serializable
     */
    public static void put(@NonNull Context context,
                           @NonNull String key,
                           @NonNull Serializable value) {
        getInstance().putInternal(context, key, value);
    }

    /**
     * Loads a serializable value from the cache
     *
     * @param context the context
     * @param key     the identifier {@code key} of the cache-entry
     * @return the stored cache entry or {@code null} if there is no stored cache-entry for that {@code key}
     */
    @Nullable
    public static Serializable get(
            @NonNull Context context,
            @NonNull String key) {
        return getInstance().getInternal(context, key);
    }

    /**
     * @return the {@link ApkAwareCache} instance
     */
    private static ApkAwareCache getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Stores an serializable into the internal cache directory
     *
     * @param context the context
     * @param key     the identifier {@code key} of the cache-entry
     * @param value   the cache value to store
     */
    public void putInternal(
            @NonNull Context context,
            @NonNull String key,
            @NonNull Serializable value) {
        initIfNotInitialized(context);

        // The key becomes the file name as "<key>.dat". Two equal keys share one file, and a later
        // put overwrites the earlier value.
        File cacheFile = getCachedFile(key);
        if (cacheFile == null) {
            return;
        }

        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
        } catch (IOException e) {
            Log.i(getClass().getSimpleName(), "Unable to store cache '" + key + "'" + e.getMessage());
            return;
        }

        // FileOutputStream truncates any existing file, so a failed write can leave a partial
        // file. Reading that file later fails and get returns null.
        try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            objectOutputStream.writeObject(value);
        } catch (Exception e) {
            Log.i(getClass().getSimpleName(), "Unable to store cache '" + key + "'" + e.getMessage());
        }
    }

    /**
     * Loads an serializable from the cache
     *
     * @param context the context
     * @param key     the identifier {@code key} of the cache-entry
     * @return the loaded cache-entry or {@code null} if there is none
     */
    @Nullable
    private Serializable getInternal(
            @NonNull Context context,
            @NonNull String key) {
        initIfNotInitialized(context);

        File cacheFile = getCachedFile(key);
        // A missing file means no entry for this key, reported as null rather than as an error.
        if (cacheFile == null || !cacheFile.exists()) {
            return null;
        }

        Serializable cachedValue = null;
        try (FileInputStream fileInputStream = new FileInputStream(cacheFile);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            // Any read or deserialization failure, including a changed class, is logged and turned
            // into null, so callers must treat null as a cache miss.
            cachedValue = (Serializable) objectInputStream.readObject();
        } catch (Exception e) {
            Log.i(getClass().getSimpleName(), "Unable to load cache '" + key + "'" + e.getMessage());
        }
        return cachedValue;
    }


    /**
     * Returns the cache-file for the {@code key}
     *
     * @param key the identifying {@code key} of the cache
     * @return the cached file of the cache or {@code null} is there is not any
     */
    @Nullable
    private File getCachedFile(@NonNull String key) {
        if (_cacheDir != null) {
            return new File(_cacheDir, key + ".dat");
        } else {
            return null;
        }
    }


    /**
     * Initializes the class if there is currently no cache directory. Validtes if the existing cache directory is
     * valid based on the apk installation information
     *
     * @param context the context
     */
    private synchronized void initIfNotInitialized(@NonNull Context context) {
        // Runs at most once per process. The method is synchronized, so concurrent first calls do
        // not both run the wipe below.
        if (_initialized) {
            return;
        }

        File cacheDir = new File(context.getCacheDir(), CACHE_SUB_DIR);

        // Example: label "Shop", versionCode 42 and versionName "2.1" give the identity string
        // "Shop|42|2.1".
        String currentApkHash = getCurrentApkHash(context);
        String previousApkHash = getPreviousApkHash(context);

        // the cache dir is stored, cause there is no reason to create a new
        // shared preferences entry or to delete the directory on each cache
        // call. we only need to ensure version integrity
        if (previousApkHash != null) {
            _cacheDir = cacheDir;
        }
        // Set before the comparison, so a failed wipe or preference write is not retried within
        // this process.
        _initialized = true;

        // Objects.equals treats two nulls as equal. If no hash could be computed and none was
        // saved, the existing files are kept.
        if (Objects.equals(previousApkHash, currentApkHash)) {
            return;
        }

        // The directory is deleted and then recreated empty before the new hash is saved.
        deleteCacheEntries(cacheDir);

        SharedPreferences sharedPreferences = context.getSharedPreferences(APK_AWARE_PREFERENCES, Context.MODE_PRIVATE);
        // apply() writes asynchronously. If the process dies before the write finishes, the next
        // start sees the old hash and wipes the cache again.
        sharedPreferences.edit().putString(APK_HASH_ENTRY_KEY, currentApkHash).apply();
    }


    /**
     * Returns the currently installed APK hash so caches can verify if a new apk is now installed
     * or not
     *
     * @param context Application context
     * @return the hash value of the current APK
     */
    @Nullable
    private String getCurrentApkHash(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        // without an installer the hash is only valid as long as the application process is not killed
        if (packageManager.getInstallerPackageName(packageName) == null) {
            return ((Long) System.currentTimeMillis()).toString();
        }

        String hash = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String appLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            // Changing any of the label, version code or version name counts as a new APK and
            // clears the cache.
            hash = String.format("%s|%s|%s", appLabel, versionCode, versionName);
        } catch (Exception e) {
            // Any failure yields a null hash. It is compared and stored like any other value.
            Log.w(getClass().getSimpleName(), "Unable to get apk hash, creating cache without hash!");
        }
        return hash;
    }


    /**
     * Deletes all cache entries of the previous version of the app
     *
     * @param cacheDir the cache directory
     */
    private void deleteCacheEntries(@NonNull File cacheDir) {
        if (cacheDir.exists()) {
            FileUtil.delete(cacheDir);
        }
        // mkdirs also runs when the directory did not exist yet, so it is always present after a
        // wipe.
        cacheDir.mkdirs();
    }


    /**
     * Reads the hash ot the previous app installation. Delivers {@code null} if not hash is found
     *
     * @param context the context
     * @return the hash ot the previous app installation or {@code null} if not any
     */
    private String getPreviousApkHash(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APK_AWARE_PREFERENCES, Context.MODE_PRIVATE);
        // Null means no hash has ever been saved, for example on the first start after a fresh
        // install or after app data was cleared.
        return sharedPreferences.getString(APK_HASH_ENTRY_KEY, null);
    }
}
