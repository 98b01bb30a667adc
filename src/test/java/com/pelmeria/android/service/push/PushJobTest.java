package com.pelmeria.android.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;
import com.pelmeria.android.component.openurl.ExternalCallActivity;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U2: a push message as FCM hands it over, its system notification, and the tap that opens its deep link. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    private static Bundle message(int id, int tenant, long validUntil, String user) {
        Bundle b = new Bundle();
        b.putString("messageId", String.valueOf(id));
        b.putString("tenantId", String.valueOf(tenant));
        b.putString("validUntil", String.valueOf(validUntil));
        if (user != null)
            b.putString("principalUsername", user);
        b.putString("title", "Khinkali week");
        b.putString("text", "12 pieces for the price of 10");
        b.putString("actionURI", "http://localhost/x/ARTICLE/105");
        return b;
    }

    private static void receive(Bundle data) {
        Robolectric.buildService(DefaultFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Host.runUntil(() -> true, 0);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void tappedNotificationOpensItsArticle() throws Exception {
        assertNotNull(Host.mainScreen());
        int tenant = App.getInstance().getCoreServiceConfig().getTenantId();
        receive(message(7, tenant, System.currentTimeMillis() + 60_000, null));

        Notification n = shadowOf(notifications()).getNotification(7);
        assertEquals("Khinkali week", shadowOf(n).getContentTitle().toString());
        assertEquals("12 pieces for the price of 10", shadowOf(n).getContentText().toString());

        n.contentIntent.send();
        assertTrue(Host.runUntil(() -> Host.dialog() instanceof AlertDialog
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("Khinkali week"), 60_000));
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The article's detail opens over the main screen.
        assertTrue(Host.runUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("A-00105"), 30_000));
    }

    @Test
    public void expiredForeignOrOtherUsersMessagesShowNothing() {
        assertNotNull(Host.mainScreen());
        int tenant = App.getInstance().getCoreServiceConfig().getTenantId();
        long later = System.currentTimeMillis() + 60_000;
        receive(message(1, tenant, System.currentTimeMillis() - 1, null));
        receive(message(2, tenant + 1, later, null));
        receive(message(3, tenant, later, "somebody"));
        assertEquals(0, shadowOf(notifications()).size());
        receive(message(4, tenant, later, null));
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void whileLoggingInTheTapOnlyShowsTheMessage() throws Exception {
        // The login screen locks reconstruction: the app is not restarted for the deep link.
        AccountSteps.startToLoginScreen();
        int tenant = App.getInstance().getCoreServiceConfig().getTenantId();
        receive(message(8, tenant, System.currentTimeMillis() + 60_000, null));
        shadowOf(notifications()).getNotification(8).contentIntent.send();
        assertTrue(Host.runUntil(() -> Host.current() instanceof ExternalCallActivity && Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("12 pieces for the price of 10"), 30_000));
        Activity call = Host.current();
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(Host.runUntil(call::isFinishing, 10_000));
    }
}
