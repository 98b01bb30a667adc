/*
 * Produces the LocalUser at startup, choosing between stored data and a one-time migration. A
 * boolean flag in UserDefaults records whether the current format has been saved. If the flag is
 * set, the user is loaded directly. Otherwise any legacy user is converted, saved, the flag set
 * and the legacy data removed.
 */
package com.pelmeria.android.model.user.local;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsDeserializeException;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializeException;
import com.pelmeria.android.resources.user.LegacyLocalUser;

public class LocalUserLoader {

    /**
     * Written only after a successful save in loadLegacyUser, so a failed save leaves migration to
     * be retried on the next load.
     */
    private static final String KEY_HAS_LOCAL_USER = "com.pelmeria.android.model.user.local.LocalUserLoader_hasLocalUser";

    public static @NonNull LocalUser load(@NonNull UserDefaults userDefaults) {
        final boolean hasLoadedLocalUserBefore = userDefaults.getBoolean(KEY_HAS_LOCAL_USER, false);
        final @NonNull LocalUser localUser;
        if (hasLoadedLocalUserBefore) {
            localUser = loadUser(userDefaults);
        } else {
            localUser = loadLegacyUser(userDefaults);
        }
        return localUser;
    }

    private static @NonNull LocalUser loadUser(@NonNull UserDefaults userDefaults) {
        final LocalUserImpl localUserImpl;
        try {
            localUserImpl = userDefaults.load(LocalUserImpl.class);
        } catch (UserDefaultsDeserializeException e) {
            // On a read failure the caller still gets a usable user, but with default values and
            // no credentials.
            Log.e("IFXShop", "Could not load local user: " + e.getMessage(), e);
            return new LocalUserImpl();
        }
        return localUserImpl;
    }

    private static @NonNull LocalUser loadLegacyUser(@NonNull UserDefaults userDefaults) {
        final LegacyLocalUser legacyLocalUser = LegacyLocalUser.load();
        LocalUser currentUser = from(legacyLocalUser);
        try {
            // If save throws, the flag and the legacy removal below are skipped, so the legacy
            // data stays available for another attempt.
            userDefaults.save(currentUser);
            userDefaults.putBoolean(KEY_HAS_LOCAL_USER, true);
            // When no legacy user exists, the empty user is still saved and flagged, so migration
            // is not attempted again.
            if (legacyLocalUser != null) {
                LegacyLocalUser.remove();
            }
        } catch (UserDefaultsSerializeException e) {
            Log.e("IFXShop", "Could not save user: " + e.getMessage(), e);
        }
        return currentUser;
    }

    /**
     * A null legacy user yields a default LocalUserImpl; the domain qualifier is never copied and
     * stays null.
     */
    private static @NonNull LocalUser from(@Nullable LegacyLocalUser legacyLocalUser) {
        LocalUser localUser = new LocalUserImpl();
        if (legacyLocalUser != null) {
            localUser.setLanguage(legacyLocalUser.getLanguage());
            localUser.setPassword(legacyLocalUser.getPassword());
            localUser.setPrincipal(legacyLocalUser.getPrincipal());
            localUser.setRole(legacyLocalUser.getRole());
            localUser.setSelectedShopId(legacyLocalUser.getSelectedShopId());
            localUser.setSessionId(legacyLocalUser.getSessionId());
        }
        return localUser;
    }

}
