package com.pelmeria.android.service.localization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * The class is to interact with UI Locale using SharedPreferences.
 * Locale will be persisted in preferences using key/string pairs.
 * Below are the usage:
 * ------------- for activity ---------------
 * protected void attachBaseContext(Context newBase){
 *    LocaleManager.setLocale(newBase);
 * }
 * ------------- for settings ----------------
 * imagine there is a list of locale for user,
 * Locale _userSelectLocale = ...;
 * LocaleManager.setNewLocale(context, _userSelectLocale);
 */
public class LocaleManager {

    private static final String SHARED_PREFERENCES_KEY =
            "com.pelmeria.android.service.localization.LocaleManager.preferences";
    private static final String LOCALE_LANGUAGE = "locale_language";
    private static final String LOCALE_COUNTRY = "locale_country";

    /**
     * Set the locale same as user has defined.
     *
     * @param mContext the Activity or Service context
     * @return the new Locale settings context if set.
     */
    public static Context setLocale(Context mContext) {
        // A null result means no locale was ever persisted, so the context comes back unchanged.
        Locale locale = loadLocale(mContext);
        if (locale != null) {
            // The returned context carries the new configuration, and callers such as
            // attachBaseContext must use it in place of the original.
            return updateResources(mContext, locale);
        }
        return mContext;
    }

    /**
     * Set new Locale indicated by user.
     * @param mContext the Activity or Service context
     * @param locale the new Locale
     */
    public static void setNewLocale(Context mContext, @NonNull Locale locale) {
        // Persisting first means a later setLocale call, for example in attachBaseContext, reads
        // back the same locale.
        persistLocale(mContext, locale);
        // The returned context is discarded, so this only takes effect through the process default
        // and updateConfiguration on the existing Resources.
        updateResources(mContext, locale);
    }

    /**
     *  Load the Locale information from Shared Preference
     * @return user defined Locale, or null if none was persisted
     */
    public static @Nullable Locale loadLocale(Context context) {
        SharedPreferences slocale = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        String language = slocale.getString(LOCALE_LANGUAGE, null);
        // Country defaults to an empty string, so a stored language alone still yields a valid
        // Locale with no region.
        String country = slocale.getString(LOCALE_COUNTRY, "");

        // Language is the marker for a stored locale, so a missing language means none, whatever
        // country holds.
        return language != null ? new Locale(language, country) : null;
    }

    /**
     * Persist the Locale information
     */
    @SuppressLint("ApplySharedPref")
    private static void persistLocale(Context context, @NonNull Locale locale) {
        SharedPreferences slocale = context.getSharedPreferences(SHARED_PREFERENCES_KEY,
                Context.MODE_PRIVATE);
        // Written synchronously with commit() instead of apply().
        slocale.edit().putString(LOCALE_LANGUAGE, locale.getLanguage())
                .putString(LOCALE_COUNTRY, locale.getCountry())
                .commit();
    }

    /**
     * Update locale setting for Resources to achieve multiple language requirement.
     * @param context Activity or service context
     * @param locale the new Locale
     * @return the new Locale settings context
     */
    private static Context updateResources(Context context, Locale locale) {
        // Changes the JVM-wide default, which affects formatting everywhere in the process and not
        // just this context.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // The configuration is copied so the Resources' live configuration is not mutated before
        // updateConfiguration is called.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        context = context.createConfigurationContext(config);
        // The existing Resources are updated as well, so holders of the old context also see the
        // new locale.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }

}
