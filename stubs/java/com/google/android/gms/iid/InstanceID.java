package com.google.android.gms.iid;

// Small stand-in for com.google.android.gms.iid.InstanceID (play-services-iid, which no registry
// serves): an id for this app installation, made once at random and kept in the app's shared
// preferences until the app data is cleared. Only the members DefaultPushService calls.

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid";
    private static final String KEY_ID = "id";

    private final Context _context;

    private InstanceID(Context context) {
        _context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getId() {
        SharedPreferences preferences = _context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
