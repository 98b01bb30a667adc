/*
 * Broadcast receiver tied to one activity. register subscribes it to the unmount, removal,
 * bad-removal and eject media broadcasts, and any of these shows the storage error dialog unless
 * the activity is already finishing. unregister is guarded by a flag, so it may be called more
 * than once or without a prior register.
 */
package com.pelmeria.android.space;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelmeria.android.App;
import com.pelmeria.android.util.ExternalStorageErrorDialogBuilder;

/**
 * While registered, watches the external storage that holds the app's data; when it goes away the
 * storage error dialog is shown, whose button closes the activity.
 */
public class SDCardStateChangedListener extends BroadcastReceiver {

    private final Activity _activity;
    /**
     * Guards unregister, because unregistering a receiver that is not registered throws an
     * exception.
     */
    private boolean _registered;

    public SDCardStateChangedListener(Activity activity) {
        _activity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry the mount point as a file URI.
        filter.addDataScheme("file");
        // Registered on the activity itself, so it has to be unregistered before the activity is
        // destroyed.
        _activity.registerReceiver(this, filter);
        _registered = true;
    }

    public void unregister() {
        if (_registered) {
            _activity.unregisterReceiver(this);
            _registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!_activity.isFinishing()) {
            new ExternalStorageErrorDialogBuilder(App.getInstance(), _activity).show();
        }
    }
}
