/*
 * Product id through which a handler is obtained for each received message's data map.
 */
package com.pelmeria.android.service.push.notification;

import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Map;

/**
 * Reads the data of a received push message into a handler for it.
 */
@ProductId
public interface NotificationHandlerFactory {

    NotificationHandler createNotificationHandler(Map<String, String> data);
}
