/*
 * Push tests against the test server's record of push backend calls. registrations() keeps the
 * server's "register" calls made after a given count that carry this installation's id, so each
 * test looks only at its own calls. message() builds the data bundle a push message carries, and
 * receive() hands it to a newly created DefaultFirebaseMessagingService. The tests then inspect
 * the shadow NotificationManager or send a notification's content intent and follow the dialogs it
 * opens. Maintenance mode on the server and ShadowRetryClock expose the retry of a refused
 * registration.
 */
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
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;
import com.pelmeria.android.component.openurl.ExternalCallActivity;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.host.Host;
import com.pelmeria.host.ShadowRetryClock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The registration of this installation's push token at the push backend; a push message
 * as FCM hands it over, its system notification, and the tap that opens its deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * The server is started once for the class, before any test starts the app.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    /**
     * Every value is put as a string, as push data payloads carry; principalUsername is left out
     * for a null user, so the message is for anyone. The messageId is the id the tests later look
     * the notification up by.
     */
    private static Bundle message(int id, int tenant, long validUntil, String user) {
        Bundle b = new Bundle();
        b.putString("messageId", String.valueOf(id));
        b.putString("tenantId", String.valueOf(tenant));
        b.putString("validUntil", String.valueOf(validUntil));
        if (user != null)
            b.putString("principalUsername", user);
        b.putString("title", "Khinkali week");
        b.putString("text", "12 pieces for the price of 10");
        // actionURI is the deep link that a tap on the notification follows.
        b.putString("actionURI", "http://localhost/x/ARTICLE/105");
        return b;
    }

    private static void receive(Bundle data) {
        // Each message gets its own new service instance, created through Robolectric, and arrives
        // wrapped in a RemoteMessage.
        Robolectric.buildService(DefaultFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Host.runUntil(() -> true, 0);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The registrations the push backend has got for this installation since the given count of all. */
    private static List<Map<String, String>> registrations(int since) {
        String installation = IdUtil.uuidToHexString(App.getInstance().getInstallationId());
        List<Map<String, String>> calls = Host.server().pushCalls("register");
        // Math.min keeps a since beyond the end from throwing, giving an empty list instead.
        calls = calls.subList(Math.min(since, calls.size()), calls.size());
        // Leaves only calls carrying this installation's id, as a hex string of its UUID.
        calls.removeIf(c -> !installation.equals(c.get("installationId")));
        return calls;
    }

    @Test
    public void startRegistersThePushToken() {
        // The count is taken before Host.mainScreen(), so a registration made while the main
        // screen comes up is counted after it.
        int before = Host.server().pushCalls("register").size();
        assertNotNull(Host.mainScreen());
        assertTrue(Host.runUntil(() -> !registrations(before).isEmpty(), 30_000));
        Map<String, String> registration = registrations(before).get(0);
        assertNotNull(App.getInstance().getPushService().getPushToken());
        // The token the push service holds must be the one sent to the backend.
        assertEquals(App.getInstance().getPushService().getPushToken(), registration.get("pushToken"));
        assertEquals("ANDROID", registration.get("platform"));
    }

    @Test
    public void failedCallIsSentAgain() {
        int before = Host.server().pushCalls("register").size();
        assertNotNull(Host.mainScreen());
        // The start's registration first: the token is there and no other registration runs.
        assertTrue(Host.runUntil(() -> !registrations(before).isEmpty(), 30_000));
        int sent = Host.server().pushCalls("register").size();
        // The number of calls on the retry clock before the refused call, so the wait below sees
        // the new one.
        int waiting = ShadowRetryClock.waiting();
        // The finally block switches maintenance off even if the wait fails, so later tests do not
        // meet a refusing server.
        Host.server().setMaintenance(true);
        try {
            PushRegistrationServerCall.sendCall();
            // Refused (503), the call waits its retry delay of 3 minutes.
            assertTrue(Host.runUntil(() -> ShadowRetryClock.waiting() > waiting, 10_000));
        } finally {
            Host.server().setMaintenance(false);
        }
        // Advances the main looper's clock by the retry delay, so the waiting call runs again
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Counted from sent, the count after the start's registration, so only the repeated call
        // counts.
        assertTrue(Host.runUntil(() -> !registrations(sent).isEmpty(), 10_000));
    }

    @Test
    public void loginRegistersAgainWithTheSession() {
        AccountSteps.startToLoginScreen();
        // Counted after the login screen shows, so only registrations made after the login count.
        int before = Host.server().pushCalls("register").size();
        AccountSteps.logIn(Host.loginScreen(), "anna", "pelmeni-42");
        // Only a registration carrying the current session id counts, not just any registration
        // after the login.
        assertTrue(Host.runUntil(() -> App.getInstance().getCurrentUser().isLoggedIn() && registrations(before).stream()
                .anyMatch(r -> App.getInstance().getCurrentUser().getSessionId().equals(r.get("sessionId"))), 60_000));
    }

    @Test
    public void tappedNotificationOpensItsArticle() throws Exception {
        assertNotNull(Host.mainScreen());
        int tenant = App.getInstance().getCoreServiceConfig().getTenantId();
        // Message 7 for this app's tenant, valid for one more minute, with no user set.
        receive(message(7, tenant, System.currentTimeMillis() + 60_000, null));

        Notification n = shadowOf(notifications()).getNotification(7);
        assertEquals("Khinkali week", shadowOf(n).getContentTitle().toString());
        assertEquals("12 pieces for the price of 10", shadowOf(n).getContentText().toString());

        // Sending the PendingIntent stands in for a tap on the notification.
        n.contentIntent.send();
        // The tap first shows the message in an alert; its positive button follows the deep link.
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
        // Message 1 ran out 1 ms ago, message 2 is for the next tenant id and message 3 names a
        // different user; none may be posted.
        receive(message(1, tenant, System.currentTimeMillis() - 1, null));
        receive(message(2, tenant + 1, later, null));
        receive(message(3, tenant, later, "somebody"));
        assertEquals(0, shadowOf(notifications()).size());
        receive(message(4, tenant, later, null));
        // A valid message for this tenant with no user is posted, so the filter above does not
        // just drop everything.
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void whileLoggingInTheTapOnlyShowsTheMessage() throws Exception {
        Activity call = showMessageOnTheLoginScreen(8);
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(Host.runUntil(call::isFinishing, 10_000));
    }

    @Test
    public void whileLoggingInTheBackKeyClosesTheMessageAndItsScreen() throws Exception {
        Activity call = showMessageOnTheLoginScreen(9);
        // The back key on the message dialog also finishes the activity behind it.
        Host.dialog().onBackPressed();
        assertTrue(Host.runUntil(call::isFinishing, 10_000));
    }

    /**
     * Starts at the login screen, receives a message, sends its notification's intent and waits
     * until an ExternalCallActivity shows the message text in a dialog; that activity is returned
     * for the finishing checks.
     */
    private Activity showMessageOnTheLoginScreen(int id) throws Exception {
        // The login screen locks reconstruction: the app is not restarted for the deep link.
        AccountSteps.startToLoginScreen();
        int tenant = App.getInstance().getCoreServiceConfig().getTenantId();
        receive(message(id, tenant, System.currentTimeMillis() + 60_000, null));
        shadowOf(notifications()).getNotification(id).contentIntent.send();
        assertTrue(Host.runUntil(() -> Host.current() instanceof ExternalCallActivity && Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("12 pieces for the price of 10"), 30_000));
        return Host.current();
    }
}
