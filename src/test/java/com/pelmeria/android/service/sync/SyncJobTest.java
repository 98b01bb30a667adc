/*
 * Drives the app's data sync through the test host against a stub server whose hold, stop and
 * maintenance switches shape each sync. Each test flips a switch, starts or waits for a sync,
 * polls with Host.runUntil for a screen, a dialog or a listener flag, and resets the switch in a
 * finally block so a failed assertion cannot leave the server altered for later tests. Sync
 * completion is seen through boolean arrays set by listeners from marksFinished. The last test
 * checks error codes against messages and retry rules directly on DefaultSyncErrorHandler.
 */
package com.pelmeria.android.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener.SyncError;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.host.Host;
import com.pelmeria.host.server.StubServer;
import com.pelmeria.ifxshop.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Data sync: the first sync before the main screen, a failed sync shown with a retry, and the
 * rule of sync error codes to messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    /**
     * Runs once before every test of the class, so each test starts with the stub server already
     * up.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void theFirstSyncShowsItsProgressScreen() {
        Host.launch();
        assertTrue("no login screen", Host.runUntil(() -> Host.loginScreen() != null, 60_000));
        StubServer server = Host.server();
        // Holding the server keeps the first sync running long enough for its screen to be
        // observed.
        server.hold(true);
        try {
            Host.loginScreen().onBackPressed();
            // The logo and progress bar of SyncViewController, in a dialog over the start screen.
            assertTrue("no sync screen", Host.runUntil(() -> SyncViewController.isVisible() && Host.dialog() != null, 30_000));
        } finally {
            server.hold(false);
        }
        assertNotNull("no main screen", Host.toMainScreen());
        assertFalse(SyncViewController.isVisible());
        // The same sync info id is checked after the retry in the no-network test, so both tests
        // end in the same synced state.
        assertEquals(SyncDataState.OK, App.getInstance().getCoreService().getSyncInfo(1001).getState());
    }

    @Test
    public void withoutNetworkTheStartOffersARetry() {
        // The server is stopped before launch so the app's first sync fails; the finally block
        // calls Host.server() again before the retry is pressed.
        Host.server().stop();
        try {
            Host.launch();
            String message = App.getInstance().getString(R.string.no_network_connection);
            assertTrue("no error shown", Host.runUntil(() -> Host.shows(message), 60_000));
        } finally {
            Host.server();
        }
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull("no main screen after the retry", Host.toMainScreen());
        assertEquals(SyncDataState.OK, App.getInstance().getCoreService().getSyncInfo(1001).getState());
    }

    @Test
    public void aFailedSyncIsShownAndRetried() {
        Activity main = Host.mainScreen();
        assertNotNull("no main screen", main);
        StubServer server = Host.server();
        // A one-element array lets the listener set a flag that the polling lambda reads, since
        // captured locals must be effectively final.
        boolean[] finished = {false};
        server.setMaintenance(true);
        try {
            // Passing a DefaultSyncErrorHandler bound to the main activity is what puts the
            // maintenance message and its retry button on screen.
            App.getInstance().getSyncService().startSync(marksFinished(finished, 0), null, new DefaultSyncErrorHandler((ActivityBase) main));
            String message = main.getString(R.string.maintenance_mode);
            assertTrue("no error shown", Host.runUntil(() -> Host.shows(message), 60_000));
        } finally {
            server.setMaintenance(false);
        }
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the retried sync did not finish", Host.runUntil(() -> finished[0], 60_000));
    }

    @Test
    public void aSyncScreenShownAfterTheSyncEndedLocksNothing() {
        assertNotNull("no main screen", Host.mainScreen());
        assertFalse(ReconstructLockService.isReconstructLocked());
        // The sync screen's broadcast arrives when no sync runs any more: the screen closes at once.
        App.getInstance().getSyncService().showSyncScreen();
        assertTrue("no sync screen", Host.runUntil(() -> Host.dialog() != null, 10_000));
        assertTrue("the sync screen stays", Host.runUntil(() -> Host.dialog() == null, 10_000));
        assertFalse(ReconstructLockService.isReconstructLocked());
    }

    @Test
    public void aSyncAskedForWhileAnotherRunsEndsAfterItAndBothAreTold() {
        assertNotNull("no main screen", Host.mainScreen());
        SyncService syncService = App.getInstance().getSyncService();
        boolean[] finished = {false, false};
        StubServer server = Host.server();
        // Both syncs are started while the server is held, so the second is asked for while the
        // first still runs.
        server.hold(true);
        try {
            for (int i = 0; i < 2; i++) {
                // The loop index gives each sync its own slot in finished, so the two completions
                // can be told apart.
                syncService.startSync(marksFinished(finished, i));
            }
        } finally {
            server.hold(false);
        }
        assertTrue("the second sync did not finish", Host.runUntil(() -> finished[1], 60_000));
        // finished[0] is read without waiting, so the first sync must be told its end no later
        // than the second.
        assertTrue("the first sync was not told its end", finished[0]);
    }

    /** A completion listener that marks its job's entry as finished. */
    private static SyncService.SyncCompletionListener marksFinished(boolean[] finished, int job) {
        return new SyncService.SyncCompletionListener() {
            @Override
            public void onSyncFailed(SyncHandle syncHandle) {
            }

            @Override
            public void onSyncFinished(SyncHandle syncHandle) {
                finished[job] = true;
            }
        };
    }

    @Test
    public void syncErrorCodesToMessages() {
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).get();
        DefaultSyncErrorHandler handler = new DefaultSyncErrorHandler(activity);
        // Each row pairs a SyncError code with the string resource expected for it;
        // UNSUPPORTED_PROTOCOL and PERMANENTLY_UNAVAILABLE share one message.
        int[][] messages = {
                {SyncError.NETWORK, R.string.no_network_connection},
                {SyncError.UNSUPPORTED_PROTOCOL, R.string.upgrade_error_msg},
                {SyncError.PERMANENTLY_UNAVAILABLE, R.string.upgrade_error_msg},
                {SyncError.AUTHENTICATION, R.string.authentication_failed},
                {SyncError.CONCURRENT_MODIFICATION, R.string.sync_concurrent_modification},
                {SyncError.INTERNAL_SERVER_ERROR, R.string.sync_internal_server_error},
                {SyncError.TEMPORARILY_UNAVAILABLE, R.string.maintenance_mode},
                {SyncError.INVALID_RESPONSE, R.string.unknown_server_error},
                {SyncError.STORAGE, R.string.sync_storage_error},
                {SyncError.OTHER, R.string.sync_failed},
        };
        for (int[] m : messages)
            assertEquals("code " + m[0], activity.getString(m[1]), handler.getErrorMessage(m[0]));
        // The two codes that share the upgrade message must not offer a retry, while NETWORK must.
        assertFalse(handler.canRetry(SyncError.UNSUPPORTED_PROTOCOL));
        assertFalse(handler.canRetry(SyncError.PERMANENTLY_UNAVAILABLE));
        assertTrue(handler.canRetry(SyncError.NETWORK));
    }
}
