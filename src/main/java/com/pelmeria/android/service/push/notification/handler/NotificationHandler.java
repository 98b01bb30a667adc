/*
 * Pairs a received message with the way it is shown: callers read getNotification to apply their
 * filters, then call handleNotification to display it.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.Notification;

/**
 * Shows a received push message to the user.
 */
public interface NotificationHandler {

    /**
     * The message, checked against user, domain, tenant and validity before it is handled.
     */
    Notification getNotification();

    void handleNotification();
}
