package com.pelmeria.android.ifxcore.model;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Periodically checks for reloading resources. This could entail various situations:
 * <ul>
 * <li>Refresh resource models that are available after a given amount of time</li>
 * <li>Retry loading resource models where network connection failed after reconnection</li>
 * <li>Retry loading resource models where the resource server was in maintenance every 2 minutes</li>
 * <li>Retry loading resource models where loading failed due to server too busy every 18 seconds</li>
 * <li>Retry loading resource models where the resource was not found every 5 minutes</li>
 * <li>Retry loading resource models where loading failed due to other errors every 2 minutes</li>
 * </ul>
 */
public class ResourceModelsReloader {

    private static final String LOG_TAG = "IFXReloader";
    private static final boolean LOG_DEBUG = false;

    /** Number of milliseconds between checks for refresh of models */
    private static final long REFRESH_INTERVAL = 60 * 1000;
    /** Number of milliseconds between rechecks if the network goes offline */
    private static final long CONNECTION_INTERVAL = 60 * 1000;
    /** Number of milliseconds between rechecks for resource servers in maintenance state */
    private static final long MAINTENANCE_INTERVAL = 2 * 60 * 1000;
    /** Number of milliseconds between rechecks for too busy servers */
    private static final long BUSY_INTERVAL = 18 * 1000;
    /** Number of milliseconds between rechecks for not found errors */
    private static final long NOT_FOUND_INTERVAL = 5 * 60 * 1000;
    /** Number of milliseconds between rechecks for other errors */
    private static final long OTHER_INTERVAL = 2 * 60 * 1000;

    /** Time in milliseconds since last refresh check */
    private long _lastRefreshCheck;
    /** Time in milliseconds since last connection check */
    private long _lastConnectionCheck;
    /** Time in milliseconds since last maintenance check */
    private long _lastMaintenanceCheck;
    /** Time in milliseconds since last busy check */
    private long _lastBusyCheck;
    /** Time in milliseconds since last not found check */
    private long _lastNotFoundCheck;
    /** Time in milliseconds since last generic error check */
    private long _lastOtherCheck;

    /** Executor for timer based recurring task */
    private ScheduledExecutorService _scheduledExecutorService;
    /** Task used to cancel scheduled task */
    private ScheduledFuture<?> _scheduledFuture;

    /** Lock for executor */
    private final Object _executorLock = new Object();

    /** Resource model manager instance */
    private ResourceModelManagerImpl _resourceModelManager;
    /** Broadcast receiver tracking network connection status changes (SDK < 24) */
    private BroadcastReceiver _connectivityBroadcastReceiver;
    /** Connectivity network callback (SDK >= 24) */
    private ConnectivityManager.NetworkCallback _networkCallback;

    private boolean _connectivityCheckPending;

    public ResourceModelsReloader(ResourceModelManagerImpl resourceModelManager) {
        // Set resource model manager
        _resourceModelManager = resourceModelManager;
    }

    public void start(Application applicationContext) {
        // Start timer for refresh check
        startRefreshTimer();

        // Register connectivity change broadcast receiver
        registerConnectivityBroadcastReceiver(applicationContext);
    }

    public void stop(Application applicationContext) {
        // Unregister connectivity change broadcast receiver
        unregisterConnectivityBroadcastReceiver(applicationContext);

        // Stop refresh timer
        stopRefreshTimer();
    }

    /**
     * Skips setup while an executor is already running, so calling start twice does not create a
     * second timer.
     */
    private void startRefreshTimer() {
        synchronized (_executorLock) {
            if (!isScheduledExecutorServiceReady(_scheduledExecutorService)) {
                // Restart the scheduled executor
                _scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                // Checks run every 10 seconds after a 10 second delay; the interval constants only
                // decide which checks are due on a given tick.
                _scheduledFuture = _scheduledExecutorService.scheduleAtFixedRate(
                        () -> {
                            // Perform check and reload models as needed
                            checkAndReload();
                        }
                        ,10, 10,TimeUnit.SECONDS);
            }
        }
    }

    /**
     * The future is cancelled outside the lock; interrupting a running check may stop it midway.
     */
    private void stopRefreshTimer() {
        // Stop timer
        ScheduledFuture<?> scheduledFuture = _scheduledFuture;
        _scheduledFuture = null;
        if (scheduledFuture != null) {
            // Cancel future
            scheduledFuture.cancel(true);
        }

        synchronized (_executorLock) {
            ScheduledExecutorService scheduledExecutorService = _scheduledExecutorService;
            _scheduledExecutorService = null;
            if (scheduledExecutorService != null) {
                // Shutdown executor
                scheduledExecutorService.shutdownNow();
            }
        }
    }

    /**
     * Register for network connectivity changes and check for resources requiring
     * reloading when the device connects (or reconnects) to the network.
     * @param applicationContext Context for registering broadcast receiver
     */
    private void registerConnectivityBroadcastReceiver(Application applicationContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Register a default network callback since Android 7.0
            registerNougatNetworkCallback(applicationContext);
        } else {
            // Listen for the connectivity change broadcast on older Android versions
            registerLegacyBroadcastReceiver(applicationContext);
        }
    }

    private void registerLegacyBroadcastReceiver(@NonNull Application applicationContext) {
        // Listen for connectivity change broadcasts
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        _connectivityBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Check for failed resources and schedule reload if we've come online
                checkAndReloadIfConnected(context);
            }
        };
        applicationContext.registerReceiver(_connectivityBroadcastReceiver, intentFilter);
    }

    private void checkAndReloadIfConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Get active network info
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean connected = (networkInfo != null && networkInfo.isConnected());
            synchronized (_executorLock) {
                // The reload runs on the timer thread, so it is serialised with the periodic
                // checks and is dropped after stop.
                if (connected && isScheduledExecutorServiceReady(_scheduledExecutorService)) {
                    // Schedule an immediate reload
                    _scheduledExecutorService.schedule(() -> {
                        // Set connection check pending
                        _connectivityCheckPending = true;
                        // Perform check and reload models as needed
                        checkAndReload();
                    },0 , TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    private void registerNougatNetworkCallback(@NonNull Application applicationContext) {
        // Register for notification of network changes
        ConnectivityManager connectivityManager =
                (ConnectivityManager)applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The version test is repeated here for the API level of registerDefaultNetworkCallback.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create default network callback
            _networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Network is available, check for resources requiring connectivity to retry
                    checkAndReloadIfConnected(applicationContext);
                }
            };
            // Register default network callback
            connectivityManager.registerDefaultNetworkCallback(_networkCallback);
        }
    }

    private void unregisterConnectivityBroadcastReceiver(Application applicationContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Unregister network callback
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) applicationContext.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Assumes start registered the callback; unregistering a callback that was never
                // registered throws.
                connectivityManager.unregisterNetworkCallback(_networkCallback);
            }
        } else {
            applicationContext.unregisterReceiver(_connectivityBroadcastReceiver);
        }
    }

    /**
     * Check and refresh resources on timer (every 10 seconds) for:
     * <ul>
     * <li>Refresh models that have expired</li>
     * <li>Reload after connectivity returns for models that failed to connect</li>
     * <li>Reload after maintenance mode</li>
     * <li>Reload after busy error</li>
     * <li>Reload after not found error</li>
     * <li>Reload after other errors</li>
     * </ul>
     */
    private synchronized void checkAndReload() {
        // Get current time
        long currentTime = System.currentTimeMillis();

        // Determine if it's time to perform the various checks
        boolean performConnectionCheck = currentTime - _lastConnectionCheck > CONNECTION_INTERVAL;
        // A pending connectivity event always triggers the connection check and restarts its
        // interval.
        if (_connectivityCheckPending) {
            _connectivityCheckPending = false;
            performConnectionCheck = true;
        }
        if (performConnectionCheck) {
            _lastConnectionCheck = currentTime;
        }
        boolean performMaintenanceCheck = currentTime - _lastMaintenanceCheck > MAINTENANCE_INTERVAL;
        if (performMaintenanceCheck) {
            _lastMaintenanceCheck = currentTime;
        }
        boolean performBusyCheck = currentTime - _lastBusyCheck > BUSY_INTERVAL;
        if (performBusyCheck) {
            _lastBusyCheck = currentTime;
        }
        boolean performNotFoundCheck = currentTime - _lastNotFoundCheck > NOT_FOUND_INTERVAL;
        if (performNotFoundCheck) {
            _lastNotFoundCheck = currentTime;
        }
        boolean performOtherCheck = currentTime - _lastOtherCheck > OTHER_INTERVAL;
        if (performOtherCheck) {
            _lastOtherCheck = currentTime;
        }
        // Any due failure check makes each resource scan its cached models, even resources with no
        // refresh age.
        boolean failCheck = performConnectionCheck || performMaintenanceCheck || performBusyCheck ||
                performNotFoundCheck || performOtherCheck;
        boolean performRefreshCheck =  currentTime - _lastRefreshCheck > REFRESH_INTERVAL;
        if (performRefreshCheck) {
            _lastRefreshCheck = currentTime;
        }

        // Get cache
        ResourceModelCache cache = _resourceModelManager.getCache();

        // Iterate over all registered resources
        for (Resource resource : _resourceModelManager.getResources().values()) {
            // Resources with no URL of any kind are never loaded from a server, so nothing can be
            // reloaded.
            if (resource.getUrl() == null && resource.getBulkUrl() == null && resource.getAllUrl() == null) {
                // Client only model type
                continue;
            }

            // Get resource id
            int id = resource.getResourceId();

            // Purge cache for this resource ID first (may have removed references to models,
            // requiring them to be purged from cache)
            cache.removeUnreferencedModels(id);

            // Get refresh age in milliseconds
            long refreshAge = resource.getRefreshAge() * 1000;
            if ((performRefreshCheck && refreshAge > 0) || failCheck) {
                // Resource should refresh when expired or for failed models
                ArrayList<Ident> reloadIdents = null;
                // Iterate over all models for this resource
                for (Ident ident : cache.getKeys(id)) {
                    // Get model
                    ResourceModel<?> model = cache.getModel(id, ident);
                    if (model == null) {
                        // Model no longer in cache
                        continue;
                    }

                    // Determine if reload is needed
                    boolean reload = false;

                    // Get error
                    int error = model.getError();
                    // Error code 0 means no error; only healthy models are refreshed, only failed
                    // ones are retried.
                    if (error == 0) {
                        // Check refresh
                        if (performRefreshCheck) {
                            reload = checkRefresh(refreshAge, model, currentTime);
                        }

                    } else if (!model.isLoading()){
                        // Check failed models for reload attempt (2: connection, 3: maintenance,
                        // 1: not found, 4: busy)
                        if ((performConnectionCheck && error == 2) ||
                                (performMaintenanceCheck && error == 3) ||
                                (performNotFoundCheck && error == 1) ||
                                (performBusyCheck && error == 4) ||
                                  performOtherCheck) {
                            // Model needs to reload if not already in the process of loading
                            model.setLoadingIfNeeded();
                            // The model is marked loading before the request so later ticks and
                            // observers see it as in progress.
                            reload = true;
                        }
                    }

                    // Add resource to models to reload
                    if (reload) {
                        if (reloadIdents == null) {
                            reloadIdents = new ArrayList<>();
                        }
                        reloadIdents.add(ident);
                    }
                }

                // Check if any idents need reloading
                if (reloadIdents != null) {
                    // Reload all models that needs it
                    _resourceModelManager.loadResourceModels(resource, reloadIdents, null, -1);
                }

            }
        }
    }

    private boolean checkRefresh(long refreshAge, ResourceModel<?> model, long currentTime) {
        boolean reload = false;
        if (refreshAge > 0) {
            // Resource should refresh when expired
            long refreshTime = model.getRefreshTime();
            // A refresh time of 0 is pushed forward without a reload, so a newly cached model is
            // not reloaded at once.
            if (refreshTime <= currentTime) {
                // Refresh passed
                if (refreshTime > 0) {
                    // Trigger new load
                    reload = true;
                }
                // Schedule next refresh at one tenth of refresh age
                model.setRefreshTime(currentTime + refreshAge / 10);
            }
        }
        return reload;
    }

    /**
     * A shut-down executor refuses new tasks, so it counts as not ready.
     */
    private boolean isScheduledExecutorServiceReady(@Nullable ScheduledExecutorService scheduledExecutor) {
        return (scheduledExecutor != null &&
                !scheduledExecutor.isShutdown() &&
                !scheduledExecutor.isTerminated());
    }
}
