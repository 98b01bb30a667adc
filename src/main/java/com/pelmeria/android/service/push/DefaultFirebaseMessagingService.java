/*
 * Receives push messages and decides whether to act on them. NotificationHandlerFactory turns each
 * message that has a data payload into a NotificationHandler. Its Notification is then checked
 * against the current user, domains, tenant and expiry time, and only a message passing every
 * check is handled. If the App is not started yet, startup and processing are posted together to
 * the main looper so the app starts before the message is read. A static set records deleted
 * message ids for the whole process.
 */
package com.pelmeria.android.service.push;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.push.notification.NotificationHandlerFactory;
import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultFirebaseMessagingService extends FirebaseMessagingService {
    //~ Static fields/initializers ---------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;
    private static final String LOG_TAG = "IFXPush";

    /**
     * Bound to the main looper so that a posted start runs on the UI thread, whatever thread
     * delivered the message.
     */
    private static Handler _mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so ids added here last for the process lifetime and are shared by all service
     * instances; nothing in this class removes them.
     */
    private static Set<Integer> _deletedMessageIds = new HashSet<>();

    public static void addDeletedMessageId(int messageId) {
        _deletedMessageIds.add(messageId);
    }

    public static boolean containsDeletedMessageId(int messageId) {
        return _deletedMessageIds.contains(messageId);
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------------

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // When the app is already running, the message is processed directly on the delivering
        // thread.
        if (!getApp().isStarted()) {
            _mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getApp().start();
                    processMessage(remoteMessage);
                }
            });
        } else {
            processMessage(remoteMessage);
        }
    }

    private void processMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Messages with an empty data map are ignored.
        if (data.size() > 0) {
            readAndHandleMessage(data);
        }
    }

    private void readAndHandleMessage(Map<String, String> data) {
        NotificationHandlerFactory productFactory = Factory.instance.create(NotificationHandlerFactory.class, getApp().getBaseContext());
        NotificationHandler notificationHandler = productFactory.createNotificationHandler(data);
        // handleNotification runs only when the handler's notification passes every check.
        boolean shouldHandleMessage = shouldHandleMessage(notificationHandler.getNotification());
        if (shouldHandleMessage) {
            notificationHandler.handleNotification();
        }
    }

    private boolean shouldHandleMessage(Notification notificationExtra) {
        // The compound assignment &= does not short-circuit, so every check runs even after an
        // earlier one failed; the result is true only when all five pass.
        boolean result = checkIfUsernameMatches(notificationExtra);
        result &= checkIfDomainNameMatches(notificationExtra);
        result &= checkIfDomainIdMatches(notificationExtra);
        result &= checkIfTenantIdMatches(notificationExtra);
        result &= checkIfTimeNotExpired(notificationExtra);
        return result;
    }

    private boolean checkIfUsernameMatches(Notification notificationExtra) {
        // A null username in the notification means no restriction; otherwise a logged-in
        // principal with exactly that name is required.
        if (notificationExtra.getPrincipalUsername() != null) {
            Principal principal = getCurrentUser().getPrincipal();
            if (principal == null || !(notificationExtra.getPrincipalUsername().equals(principal.getName()))) {
                return false;
            }
        }
        return true;
    }

    private boolean checkIfDomainNameMatches(Notification notificationExtra) {
        if (notificationExtra.getPrincipalDomainName() != null) {
            Principal principal = getCurrentUser().getPrincipal();
            // Requires a DomainUserPrincipal with an equal domain; any other principal type, or
            // null, rejects a message that names a domain.
            if (!(principal instanceof DomainUserPrincipal) ||
                    !(notificationExtra.getPrincipalDomainName().equals(((DomainUserPrincipal) principal).getDomain()))) {
                return false;
            }
        }
        return true;
    }

    private boolean checkIfDomainIdMatches(Notification notificationExtra) {
        if (notificationExtra.getDomainId() != null) {
            // The id must be among the currently synced domain keys; with an empty array the
            // message is rejected.
            DomainKey[] domains = getApp().getCoreService().getSyncedDomainKeys();
            return checkIfDomainArrayContainsId(notificationExtra.getDomainId(), domains);
        }
        return true;
    }

    private boolean checkIfDomainArrayContainsId(int domainId, DomainKey[] domainKeys) {
        for (DomainKey domainKey : domainKeys) {
            if (domainKey.getId() == domainId) {
                return true;
            }
        }
        return false;
    }

    private boolean checkIfTenantIdMatches(Notification notificationExtra) {
        // Unlike the other checks, this one has no null case and always compares the tenant ids.
        return notificationExtra.getTenantId() == getApp().getCoreServiceConfig().getTenantId();
    }

    private boolean checkIfTimeNotExpired(Notification notificationExtra) {
        // The limit is exclusive: with a validUntil of 1000 ms and a clock at 1000 ms, the message
        // is already expired.
        return System.currentTimeMillis() < notificationExtra.getValidUntilTime();
    }

    //~ Access ( Service ) ---------------------------------------------------------------------------------------------------

    private User getCurrentUser() {
        return getApp().getCurrentUser();
    }

    private App getApp() {
        return App.getInstance();
    }

}
