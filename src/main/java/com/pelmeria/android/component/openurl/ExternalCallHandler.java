/*
 * Entry point for outside calls into the app: a URL or push notification is turned into navigation
 * through the event handler given to init, which must be called first.
 */
package com.pelmeria.android.component.openurl;

import android.content.Context;
import android.net.Uri;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Opens what a deep-link URL or a push notification points to, through the given event handler.
 */
@ProductId
public interface ExternalCallHandler {

    void init(Context context, EventHandler eventHandler);

    /**
     * Returns whether the URL names a resource that can be opened.
     */
    boolean handleUrl(Uri uri);

    /**
     * Handles a regular push notification in the same way a URL is handled.
     */
    boolean handleNotification(RegularNotification notification);
}
