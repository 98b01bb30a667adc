/*
 * Builds a RegularNotification from the string map of a received push message. It wraps the
 * result, with the injected Context, in a RegularNotificationHandler, so every message is handled
 * as a regular one.
 */
package com.pelmeria.android.service.push.notification;

import android.content.Context;

import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.handler.RegularNotificationHandler;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

/**
 * Reads the data keys of a push message: messageId, tenantId and validUntil (epoch
 * milliseconds), the optional filters domainId, principalUsername and principalDomainName, and
 * title, text and the optional deep link actionURI.
 */
@Product(productId = NotificationHandlerFactory.class, path = "commerce")
public class DefaultNotificationHandlerFactory implements NotificationHandlerFactory {

    /**
     * Set by the component factory and passed to every handler, which uses it to build intents and
     * post the notification.
     */
    @Inject
    private Context _context;

    @Override
    public NotificationHandler createNotificationHandler(Map<String, String> data) {
        // domainId is the only numeric key that may be absent. For example, {messageId "7",
        // tenantId "2", validUntil "5000"} with no domainId gives a notification whose domain id
        // is null. A missing or non-numeric messageId, tenantId or validUntil makes the parse
        // throw NumberFormatException, and no handler is returned.
        String domainId = data.get("domainId");
        RegularNotification notification = new RegularNotification(
                Integer.parseInt(data.get("messageId")),
                Integer.parseInt(data.get("tenantId")),
                domainId != null ? Integer.valueOf(domainId) : null,
                data.get("principalUsername"),
                data.get("principalDomainName"),
                Long.parseLong(data.get("validUntil")),
                data.get("title"),
                data.get("text"),
                data.get("actionURI"));
        return new RegularNotificationHandler(_context, notification);
    }
}
