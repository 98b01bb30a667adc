/*
 * Base activity that ties shared app services to the activity lifecycle. A wrapped context from
 * LocaleManager is attached before creation, and LocaleManager.setLocale runs again on each
 * configuration change. Lifecycle listeners are held in a weak-keyed map and get onAppear in
 * onStart, onDisappear in onStop, plus configuration and destroy callbacks. Permission and
 * activity results are sent back by request code through two helpers that keep the registered
 * listeners. Between onStart and onStop, three sync broadcast receivers are registered; they show
 * sync progress, hand sync errors to AutoSyncErrorHandler, or show the login-failed dialog.
 */
package com.pelmeria.android.common;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.app.ActivityStarterHelper;
import com.pelmeria.android.common.dialog.ProgressDialogService;
import com.pelmeria.android.common.permission.PermissionRequestHelper;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.common.permission.PermissionRequester;
import com.pelmeria.android.ifxcore.SyncListener.SyncError;
import com.pelmeria.android.service.localization.LocaleManager;
import com.pelmeria.android.service.sync.AutoSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.service.sync.SyncViewController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ActivityBase extends AppCompatActivity implements ActivityStarter, PermissionRequester {

    private static final boolean LOG_DEBUG = false;

    private ProgressDialogService _progressDialogService;
    private ActivityStarterHelper _activityStarterHelper;
    private PermissionRequestHelper _permissionRequestHelper;
    /**
     * Used as a set: values are always null. Keys are weak, so a listener that nothing else
     * references can vanish from the map without removeLifecycleListener being called.
     */
    private Map<LifecycleListener, Object> _lifecycleListeners;
    private List<BroadcastReceiver> _broadcastReceivers;
    /**
     * Set at the start of onDestroy and read by showDialog. It lets showDialog refuse dialogs from
     * that point on, even while isFinishing() may still be false.
     */
    private boolean _destroyed;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The locale is applied again before listeners hear of the change, so their callbacks
        // already see the updated configuration.
        LocaleManager.setLocale(this);

        // Loops over a copy of the keys, so a listener may add or remove listeners during its
        // callback without a ConcurrentModificationException. The copy also holds each listener
        // strongly for the whole loop.
        for (LifecycleListener listener : new HashSet<>(_lifecycleListeners.keySet())) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper sends the result to the listener that requestPermissions registered under the
        // same requestCode.
        _permissionRequestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionRequestListener listener) {
        // The listener is registered before the system request is made, so it is already in place
        // when onRequestPermissionsResult arrives.
        _permissionRequestHelper.register(requestCode, listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        _activityStarterHelper.register(requestCode, listener);
        // Calls the platform two-argument overload. The result comes back through
        // onActivityResult, which hands it to the helper.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is attached in place of newBase, so resources load in the chosen
        // locale from the start.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the helper, which matches requestCode to the listener stored by
        // startActivityForResult.
        _activityStarterHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers and the listener map are created here, after super.onCreate. All the other
        // callbacks use them without null checks, so they depend on onCreate having run.
        _activityStarterHelper = new ActivityStarterHelper();
        _permissionRequestHelper = new PermissionRequestHelper();
        _lifecycleListeners = new WeakHashMap<>();

        _progressDialogService = new ProgressDialogService(this);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before listeners get onDestroy, so a showDialog call made from a
        // listener is already refused.
        _destroyed = true;
        for (LifecycleListener listener : new HashSet<>(_lifecycleListeners.keySet())) {
            listener.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        for (LifecycleListener listener : new HashSet<>(_lifecycleListeners.keySet())) {
            listener.onAppear();
        }

        // Receivers are registered after listeners have appeared, and onStop unregisters them
        // before listeners disappear, so the two steps nest.
        registerBroadcastReceivers();
    }

    @Override
    protected void onStop() {
        // Undoes what registerBroadcastReceivers did in the matching onStart. Each receiver in the
        // current list is unregistered once.
        unregisterBroadcastReceivers();
        for (LifecycleListener listener : new HashSet<>(_lifecycleListeners.keySet())) {
            listener.onDisappear();
        }

        super.onStop();
    }

    /**
     * Adds a lifecycle listener.
     *
     * @param listener Lifecycle listener to add.
     */
    public void addLifecycleListener(LifecycleListener listener) {
        _lifecycleListeners.put(listener, null);
    }

    public App getApp() {
        // Covers exactly SDK 24 and 25, N through N_MR1. Every other level casts getApplication()
        // to App.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1){
            // On API 24 and 25 the application instance is taken from App instead of casting getApplication().
            return App.getInstance();
        }else{
            return (App) this.getApplication();
        }
    }

    public ProgressDialogService getProgressDialogService() { return _progressDialogService; }

    /**
     * Removes a lifecycle listener.
     *
     * @param listener Lifecycle listener to remove.
     */
    public void removeLifecycleListener(LifecycleListener listener) {
        _lifecycleListeners.remove(listener);
    }

    /**
     * Shows a dialog that is associated with the activity.
     *
     * @param dialog Dialog to show.
     */
    public void showDialog(Dialog dialog) {
        // If the activity is finishing or destroyed, the dialog is never shown or given an owner;
        // only a warning is logged.
        if (!isFinishing() && !_destroyed) {
            dialog.setOwnerActivity(this);
            dialog.show();
        } else {
            Log.w("IFXShop", "Cannot show dialog, activity is finishing or already destroyed");
        }
    }

    protected void registerBroadcastReceivers() {
        // A new list is built on each call and replaces the last one, so
        // unregisterBroadcastReceivers only sees receivers from the latest registration.
        _broadcastReceivers = new ArrayList<>();

        SyncStartedBroadcastReceiver syncStartedBroadcastReceiver = new SyncStartedBroadcastReceiver();
        // Each receiver listens for exactly one action string supplied by SyncService.
        registerReceiver(syncStartedBroadcastReceiver, new IntentFilter(SyncService.getSyncStartedAction()));
        _broadcastReceivers.add(syncStartedBroadcastReceiver);

        SyncFailedBroadcastReceiver syncFailedBroadcastReceiver = new SyncFailedBroadcastReceiver();
        registerReceiver(syncFailedBroadcastReceiver, new IntentFilter(SyncService.getSyncFailedAction()));
        _broadcastReceivers.add(syncFailedBroadcastReceiver);

        LoginFailedBroadcastReceiver loginFailedBroadcastReceiver = new LoginFailedBroadcastReceiver();
        registerReceiver(loginFailedBroadcastReceiver, new IntentFilter(SyncService.getLoginFailedAction()));
        _broadcastReceivers.add(loginFailedBroadcastReceiver);
    }

    protected void unregisterBroadcastReceivers() {
        for (BroadcastReceiver receiver : _broadcastReceivers) {
            unregisterReceiver(receiver);
        }
    }

    private class SyncStartedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The visibility check keeps repeated sync-started broadcasts from opening a second
            // progress dialog while one is already shown.
            if (!SyncViewController.isVisible()) {
                SyncViewController syncViewController = new SyncViewController(ActivityBase.this);
                getProgressDialogService().show(syncViewController, syncViewController);
            }
        }
    }

    private class SyncFailedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent broadcast) {
            // OTHER is returned when the broadcast carries no ERROR extra.
            int error = broadcast.getIntExtra("ERROR", SyncError.OTHER);
            // A new handler is built for each broadcast, bound to this activity. It gets the
            // integer error code read from the broadcast.
            AutoSyncErrorHandler errorHandler = new AutoSyncErrorHandler(ActivityBase.this);
            errorHandler.handleSyncError(error);
        }

    }

    private class LoginFailedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent broadcast) {
            // The login service is reached through getApp(), so the same SDK-level rule for
            // finding the App instance applies here.
            App app = getApp();
            app.getLoginService().showLoginFailedDialog(ActivityBase.this);
        }

    }

}
