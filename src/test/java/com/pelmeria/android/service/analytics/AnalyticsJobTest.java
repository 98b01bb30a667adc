/*
 * Checks the analytics round trip against the test server, which is started once for the class. It
 * first takes the number of stored messages and the server's count of received messages, then
 * tracks one event and waits until the stored count grows. It then starts a sync and waits until
 * the server count grows and the native core is idle. Comparing against counts taken beforehand
 * keeps the test independent of messages left by earlier tests.
 */
package com.pelmeria.android.service.analytics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.App;
import com.pelmeria.android.service.analytics.engine.SyncAnalyticsStorage;
import com.pelmeria.host.Host;
import com.pelmeria.host.core.NativeCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage analytics: a tracked action is stored in the analytics domain and sent with the next
 * sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void aTrackedActionIsSentWithTheNextSync() {
        assertNotNull("no main screen", Host.mainScreen());
        App app = App.getInstance();
        SyncAnalyticsStorage storage = new SyncAnalyticsStorage(app.getCoreService().getResourceManager());
        int stored = storage.loadAllAnalyticsMessagesSynchronously().size();
        // The server's count of ANALYTICSMESSAGE items received under "3000", the baseline for the
        // final wait.
        int sent = Host.server().received("3000", "ANALYTICSMESSAGE");
        app.getTracker().trackEvent(DefaultTrackCategory.ShopSelection, DefaultTrackContext.Account, DefaultTrackAction.Switch);
        assertTrue("not stored", Host.runUntil(() -> storage.loadAllAnalyticsMessagesSynchronously().size() > stored, 10_000));
        app.getSyncService().startSync(null, null, null);
        // Also waits for the core to be idle, so the test ends only after the sync it started has
        // finished.
        assertTrue("not sent", Host.runUntil(() -> Host.server().received("3000", "ANALYTICSMESSAGE") > sent && !NativeCore.get().isBusy(), 60_000));
    }
}
