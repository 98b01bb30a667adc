/*
 * Tracks sync runs of the core resource manager and turns their callbacks into app-level
 * notifications: progress handlers, per-job completion and broadcast intents. start registers a
 * UISyncListener wrapping this object with the resource manager, so the listener callbacks below
 * arrive through that wrapper's handler; stop unregisters it and clears all state. startSync asks
 * the resource manager for a handle, making the job current or, when no handle comes back, parking
 * it as the single waiting job. Every finished or failed handle ends in onPostSync, which starts
 * the waiting job or, once no handle is left, reports done or failed to the handlers and the
 * current job.
 */
package com.pelmeria.android.service.sync;

import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.sync.background.BackgroundSyncScheduler;
import com.pelmeria.xml.AuthenticationException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

public class SyncService implements SyncListener {

    /**
     * Called for a visible sync that failed while the app is in the foreground; onDefer parks the
     * current job so the next onPostSync restarts it, onContinue simply posts the handle, and
     * running neither leaves the handle in the in-progress list.
     */
    public interface SyncErrorHandler {
        void handleSyncError(SyncJob syncJob, Runnable onDefer, Runnable onContinue);
    }

    private static final boolean LOG_DEBUG = false;
    public static final String LOGIN_FAILED = "LOGIN_FAILED";
    public static final String SYNC_FAILED = "SYNC_FAILED";
    public static final String SYNC_STARTED = "SYNC_STARTED";
    private App _app;
    /**
     * Job whose handle is running; replaced when a waiting job starts, and cleared once the
     * in-progress list empties in onPostSync or the job is deferred.
     */
    private SyncJob _currentSyncJob;
    /**
     * At most one job waits here; a later startSync whose handle is null overwrites it, and the
     * defer branch of handleSyncError also moves the current job here.
     */
    private SyncJob _futureSyncJob;
    private ResourceManager _rm;
    /**
     * Keys are held weakly with null values, so a handler that nothing else references can drop
     * out without removeSyncListener.
     */
    private WeakHashMap<SyncProgressHandler, Object> _progressHandlers;
    private SyncListener _syncListener;
    /**
     * Written by each syncFinished or syncFailed, so when several handles overlap, the last one to
     * end decides between onSyncDone and onSyncFailed in setDone.
     */
    private boolean _syncedSuccessfully;
    /**
     * Set by syncStarted and startSync, cleared only when onPostSync empties the handle list or by
     * stop; observeSync hands it to callers.
     */
    private boolean _syncing;
    /**
     * Handles in start order; the first one is the only source of progress reports in
     * syncDownProgressed.
     */
    private LinkedList<SyncHandle> _syncHandlesInProgress;

    public SyncService(App app) {
        _app = app;
        _progressHandlers = new WeakHashMap<>();
        _syncHandlesInProgress = new LinkedList<>();
    }

    @Override
    public void syncDomainFinished(SyncHandle syncHandle, DomainKey domainKey) {
        // empty
    }

    @Override
    public void syncDomainStarted(SyncHandle syncHandle, DomainKey domainKey) {
        // empty
    }

    /**
     * Progress of any handle other than the oldest one in progress is dropped, so handlers see a
     * single progress value.
     */
    @Override
    public void syncDownProgressed(SyncHandle syncHandle) {
        // check if the call is for the currently executing sync
        if (!_syncHandlesInProgress.isEmpty() &&
                Objects.equals(_syncHandlesInProgress.get(0), syncHandle)) {
            // create a copy so handlers can deregister if needed
            ArrayList<SyncProgressHandler> progressHandlers = new ArrayList<>(_progressHandlers.keySet());
            for (SyncProgressHandler handler : progressHandlers) {
                handler.onSyncProgressed(syncHandle.getDownProgress());
            }
        }
    }

    @Override
    public void syncDownStarted(SyncHandle syncHandle) {
        // Only a visible auto sync opens the sync screen; by isVisibleSync that means an auto sync
        // that is an init sync and not a simulation.
        if (isVisibleSync(syncHandle) && syncHandle.isAutoSync()) {
            showSyncScreen();
        }
    }

    @Override
    public void syncFailed(final SyncHandle syncHandle) {
        final CoreError error = syncHandle.getError();
        // Cleared before any branch so the setDone that eventually follows reports onSyncFailed,
        // unless another handle finishes after this one.
        _syncedSuccessfully = false;
        // error code 4: login required
        final boolean wasLoginError = error.getCode() == 4;
        boolean isInBackground = _app.isInBackground();
        // Three paths: a visible sync in the foreground goes to the job's error handler; otherwise
        // a code 4 error triggers a login; anything else is posted at once. Example: a background
        // auto sync failing with code 4 takes the login path.
        if (isVisibleSync(syncHandle) && !isInBackground) {
            // let the error handler of the current job deal with visible syncs
            handleSyncError(syncHandle);
        } else if (wasLoginError){
            // call login and inform user if login
            // failed with authentication error
            _app.getLoginService().startLogin(null, new LoginService.LoginCallback() {
                @Override
                public void onLoginCompleted() {
                    // Each login outcome posts the handle, so the handle stays in progress, and
                    // isSyncInProgress stays true, until the login ends.
                    onPostSync(syncHandle);
                }

                @Override
                public void onLoginFailed(Exception ex) {
                    onPostSync(syncHandle);
                    // onPostSync has already run when the login-failed broadcast goes out.
                    if (ex instanceof AuthenticationException) {
                        sendLoginFailedBroadcast();
                    }
                }

                @Override
                public void onLoginCancelled() {
                    onPostSync(syncHandle);
                }
            });
        } else {
            onPostSync(syncHandle);
            // Only codes 10, 3 and 8 lead to the broadcast; other failures on this path reach
            // listeners only through the progress handlers.
            if (hasStorageError(syncHandle) || hasUnsupportedServerError(syncHandle)) {
                sendSyncFailedBroadcast(syncHandle);
            }
        }
        trackFailedSync(syncHandle);
    }

    @Override
    public void syncFinished(SyncHandle syncHandle) {
        _syncedSuccessfully = true;
        onPostSync(syncHandle);
    }

    @Override
    public void syncStarted(SyncHandle syncHandle) {
        _syncing = true;
        // startSync may already have added this handle; the check keeps it from being listed
        // twice, since onPostSync removes just one occurrence and the list would never empty.
        if (!_syncHandlesInProgress.contains(syncHandle)) {
            _syncHandlesInProgress.add(syncHandle);
        }
        // create a copy so handlers can deregister if needed
        ArrayList<SyncProgressHandler> progressHandlers = new ArrayList<>(_progressHandlers.keySet());
        for (SyncProgressHandler handler : progressHandlers) {
            handler.onSyncStarted();
        }
    }

    @Override
    public void syncUpProgressed(SyncHandle syncHandle) {
        // empty
    }

    /**
     * Builds an app-specific action name, the package name followed by ".LOGIN_FAILED"; receivers
     * must filter on the same string.
     */
    public static String getLoginFailedAction() {
        return App.getInstance().getPackageName() + "." + LOGIN_FAILED;
    }

    public static String getSyncFailedAction() {
        return App.getInstance().getPackageName() + "." + SYNC_FAILED;
    }

    public static String getSyncStartedAction() {
        return App.getInstance().getPackageName() + "." + SYNC_STARTED;
    }

    /**
     * A handler added twice keeps a single entry, since the map holds each key once.
     */
    public void addSyncListener(SyncProgressHandler handler) {
        // Warning: listeners may be automatically removed from the _progressHandlers WeakHashMap!
        _progressHandlers.put(handler, null);
    }

    /***
     * True if one of the syncs in progress is an init sync.
     */
    public boolean isInitSyncInProgress() {
        // An empty list gives false.
        for (SyncHandle syncHandle : _syncHandlesInProgress) {
            if (syncHandle.isInitSync()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSyncInProgress() {
        return _syncHandlesInProgress.size() > 0;
    }

    public boolean isSyncNeeded() {
        return isSyncNeeded(_app.getCoreService().getSyncedDomainKeys());
    }

    /**
     * Returns true as soon as one domain is not in the OK state; when all are OK, or the array is
     * empty, the result rests only on whether a shop change transaction is open.
     */
    public boolean isSyncNeeded(int[] domains) {
        CoreService coreService = _app.getCoreService();
        for (int domain : domains) {
            if (coreService.getSyncInfo(domain).getState() != SyncDataState.OK) {
                return true;
            }
        }
        return _app.getShopSelectionService().isInShopChangeTransaction();
    }

    /**
     * Same check as the int[] overload, for domain keys.
     */
    public boolean isSyncNeeded(DomainKey... domains) {
        CoreService coreService = _app.getCoreService();
        for (DomainKey domain : domains) {
            if (coreService.getSyncInfo(domain).getState() != SyncDataState.OK) {
                return true;
            }
        }
        return _app.getShopSelectionService().isInShopChangeTransaction();
    }

    public boolean hasUnsyncedChanges(DomainKey... domains) {
        // Needs start to have run, since _rm is set there and set back to null by stop.
        return _rm.getSync().domainsNeedUpSync(domains);
    }

    public boolean observeSync(SyncProgressHandler handler) {
        addSyncListener(handler);
        // Registers first so no later callback is missed, then tells the caller whether a sync is
        // running; false lets a screen close at once, as SyncViewController does.
        return _syncing;
    }

    public void removeSyncListener(SyncProgressHandler handler) {
        _progressHandlers.remove(handler);
    }

    public void showSyncScreen() {
        // Open dialog Sync Screen
        sendSyncStartedBroadcast();
    }

    public void start() {
        // init resource manager and listener
        _rm = _app.getCoreService().getResourceManager();
        // getSyncListener caches the wrapper, so stop removes the same instance added here.
        _rm.addSyncListener(this.getSyncListener());
        // schedule background sync
        BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary(_app.getApplicationContext());
    }

    public void startSync(SyncCompletionListener completionListener) {
        // Syncs every domain the core service reports as synced, with no progress or error
        // handler.
        startSync(_app.getCoreService().getSyncedDomainKeys(), completionListener, null, null);
    }

    public void startSync(SyncCompletionListener completionListener, SyncProgressHandler progressListener, SyncErrorHandler errorHandler) {
        startSync(_app.getCoreService().getSyncedDomainKeys(), completionListener, progressListener, errorHandler);
    }

    /**
     * The three array overloads differ only in element type; each builds a SyncJob and hands it to
     * startSync(SyncJob).
     */
    public void startSync(int[] domains, SyncCompletionListener completionListener, SyncProgressHandler syncMonitor, SyncErrorHandler syncErrorHandler) {
        if (domains == null || domains.length == 0) {
            throw new IllegalArgumentException("Cannot start sync: domain id array is null or empty");
        }

        SyncJob syncJob = new SyncJob(domains, completionListener, syncMonitor, syncErrorHandler);
        startSync(syncJob);
    }


    public void startSync(DomainKey[] domainKeys, SyncCompletionListener completionListener, SyncProgressHandler syncMonitor, SyncErrorHandler syncErrorHandler) {
        if (domainKeys == null || domainKeys.length == 0) {
            throw new IllegalArgumentException("Cannot start sync: domain key array is null or empty");
        }

        SyncJob syncJob = new SyncJob(domainKeys, completionListener, syncMonitor, syncErrorHandler);
        startSync(syncJob);
    }

    public void startSync(Domain[] domains, SyncCompletionListener completionListener, SyncProgressHandler syncMonitor, SyncErrorHandler syncErrorHandler) {
        if (domains == null || domains.length == 0) {
            throw new IllegalArgumentException("Cannot start sync: domain array is null or empty");
        }

        SyncJob syncJob = new SyncJob(domains, completionListener, syncMonitor, syncErrorHandler);
        startSync(syncJob);
    }

    /**
     * Domain keys take precedence over domains when the job carries both.
     */
    public void startSync(SyncJob syncJob) {
        // retrieve sync handle
        SyncHandle syncHandle;
        ResourceManager resourceManager = _app.getCoreService().getResourceManager();
        if (syncJob.getDomainKeys() != null) {
            syncHandle = resourceManager.getSync().syncDomains(syncJob.getDomainKeys());
        } else if (syncJob.getDomains() != null) {
            syncHandle = resourceManager.getSync().syncDomains(syncJob.getDomains());
        } else {
            throw new IllegalArgumentException("Cannot start sync: No domain keys nor domains defined");
        }
        // Stored before the null check, so a queued job carries a null handle until onPostSync
        // starts it again.
        syncJob.setSyncHandle(syncHandle);

        // handle sync state
        if (syncHandle == null) {
            // queue sync for execution after current sync job finished
            _futureSyncJob = syncJob;
        } else {
            // start sync
            _syncing = true;
            // A non-null handle means the sync has begun: the job becomes current and its handle
            // is tracked at once, before syncStarted arrives through the handler.
            _currentSyncJob = syncJob;
            _syncHandlesInProgress.add(syncHandle);
        }

        // call sync monitor without waiting for sync to finish
        SyncProgressHandler syncMonitor = syncJob.getSyncListener();
        // The job's own handler hears onSyncStarted right away, even when the job was only queued;
        // it is not added to _progressHandlers here.
        if (syncMonitor != null) {
            syncMonitor.onSyncStarted();
        }
    }

    /**
     * Jobs and flags are reset first; the core listener is unregistered before
     * UISyncListener.destroy discards its queued callbacks.
     */
    public void stop() {
        // clear fields and sync state
        _currentSyncJob = null;
        _futureSyncJob = null;
        _syncing = false;
        _progressHandlers.clear();
        if (_syncListener != null) {
            _rm.removeSyncListener(_syncListener);
            if (_syncListener instanceof UISyncListener) {
                ((UISyncListener) _syncListener).destroy();
            }
            _syncListener = null;
        }
        _syncHandlesInProgress.clear();
        _rm = null;

    }

    /**
     * Created once and reused until stop sets it back to null.
     */
    private SyncListener getSyncListener() {
        if (_syncListener == null) {
            _syncListener = new UISyncListener(this);
        }
        return _syncListener;
    }

    private void handleSyncError(final SyncHandle syncHandle) {
        // retrieve error handler
        SyncJob currentSyncJob = _currentSyncJob;
        // Without a current job, or without an error handler on it, the handle is simply posted.
        SyncErrorHandler syncErrorHandler = currentSyncJob != null ? currentSyncJob.getErrorHandler() : null;
        if (syncErrorHandler != null) {
            // call error handler
            syncErrorHandler.handleSyncError(currentSyncJob, () -> {
                // move sync job to future
                _futureSyncJob = _currentSyncJob;
                // With no current job left, onPostSync has no replaced job to end and restarts the
                // waiting job through startSync instead of reporting an end.
                _currentSyncJob = null;

                // post sync
                onPostSync(syncHandle);
            }, () -> onPostSync(syncHandle));
        } else {
            // complete sync
            onPostSync(syncHandle);
        }
    }

    /**
     * Checked by syncFailed only on the path for failures that are not visible in the foreground
     * and not code 4.
     */
    private boolean hasStorageError(SyncHandle syncHandle) {
        return syncHandle.getError().getCode() == 10;
    }

    private boolean hasUnsupportedServerError(SyncHandle syncHandle) {
        CoreError error = syncHandle.getError();
        return error.getCode() == 3 || error.getCode() == 8;
    }

    private boolean isVisibleSync(SyncHandle syncHandle) {
        // Example: a manual (non-auto) sync is visible; an auto init sync is visible unless it is
        // a simulation; an auto sync that is not an init sync is not.
        return !syncHandle.isAutoSync() ||
                (syncHandle.isInitSync() && !syncHandle.isSimulation());
    }

    /**
     * Runs after every finished or failed handle. A queued job starts before anything is reported,
     * so handlers see one long sync instead of an end and a new start; only the job it replaces is
     * told its end.
     */
    private void onPostSync(SyncHandle syncHandle) {
        // remove sync handle from list
        _syncHandlesInProgress.remove(syncHandle);

        // Stays null on the queued-job branch, where no progress handler hears an end.
        List<SyncProgressHandler> progressHandlers = null;
        SyncJob syncJobCompleted;

        // start future sync job or complete current sync job
        if (_futureSyncJob != null) {
            // start future sync job
            SyncJob futureSyncJob = _futureSyncJob;
            _futureSyncJob = null;
            // Remembers the job being replaced before startSync overwrites _currentSyncJob.
            syncJobCompleted = _currentSyncJob;
            startSync(futureSyncJob);

            // the job it replaced as current sync job has ended
            if (syncJobCompleted != null && syncJobCompleted != _currentSyncJob) {
                // If the waiting job gets no handle again, startSync re-queues it and leaves
                // _currentSyncJob unchanged, so the old job equals it and is not ended here.
                syncJobCompleted.setDone();
            }
        } else {
            // set shared state and retrieve finished sync data
            if (_syncHandlesInProgress.isEmpty()) {
                // Only the last handle to leave ends the job; e.g. with two overlapping handles,
                // the first to end takes the else branch and nothing is reported.
                syncJobCompleted = _currentSyncJob;
                _currentSyncJob = null;
                _syncing = false;
                // Copied so handlers that remove themselves during setDone do not disturb the
                // loop.
                progressHandlers = new ArrayList<>(_progressHandlers.keySet());
            } else {
                syncJobCompleted = null;
            }

            // completed current sync job
            if (!_syncing) {
                // When the list emptied, _syncing was just cleared and progressHandlers filled, so
                // setDone gets the copied list.
                setDone(syncJobCompleted, progressHandlers);
            }
        }
    }

    private void sendBroadcast(Intent intent) {
        App.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    private void sendLoginFailedBroadcast() {
        Intent intent = new Intent();
        intent.setAction(getLoginFailedAction());
        sendBroadcast(intent);
    }

    private void sendSyncFailedBroadcast(SyncHandle syncHandle) {
        Intent intent = new Intent();
        intent.setAction(getSyncFailedAction());
        // Receivers read the failing error code from the int extra "ERROR".
        intent.putExtra("ERROR", syncHandle.getError().getCode());
        sendBroadcast(intent);
    }

    private void sendSyncStartedBroadcast() {
        Intent intent = new Intent();
        intent.setAction(getSyncStartedAction());
        sendBroadcast(intent);
    }

    /**
     * Each handler gets one call, chosen by the outcome of the last handle to end; the job is
     * ended after the handlers.
     */
    private void setDone(SyncJob syncJob, List<SyncProgressHandler> progressHandlers) {
        // inform progress handlers about the end
        for (SyncProgressHandler handler : progressHandlers) {
            if (_syncedSuccessfully) {
                handler.onSyncDone();
            } else {
                handler.onSyncFailed();
            }
        }

        // inform sync jobs about the end
        if (syncJob != null) {
            syncJob.setDone();
        }
    }

    private void trackFailedSync(SyncHandle syncHandle) {
    }

    public interface SyncProgressHandler {
        void onSyncDone();
        void onSyncFailed();
        void onSyncProgressed(float progress);
        void onSyncStarted();
    }

    public interface SyncCompletionListener {
        void onSyncFailed(SyncHandle syncHandle);
        void onSyncFinished(SyncHandle syncHandle);
    }
}
