/*
 * Product id for the push service. start() begins its work, and the backend URLs and push token
 * become available as their own comments describe. The installation id names this install to the
 * backend. The notification checks and settings screens come in two forms: one without a channel
 * and one that takes an optional channel name.
 */
package com.pelmeria.android.service.push;

import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.UUID;

/**
 * Push notifications: registration of this installation at the push backend and the device's
 * notification settings.
 */
@ProductId
public interface PushService {

    void start();

    /**
     * URL of the push backend's register call; null until started with push enabled.
     */
    String getPushRegistrationURL();

    /**
     * URL of the push backend's call that reports a message as opened or deleted.
     */
    String getPushMessageHandledURL();

    /**
     * Identifies this installation to the push backend as a UUID, alongside the push token.
     */
    UUID getInstallationId();

    /**
     * The token the push messages are addressed to, or null when push is disabled.
     */
    String getPushToken();

    boolean areNotificationsEnabled();

    /**
     * Also false when the given notification channel is switched off.
     */
    boolean areNotificationsEnabled(@Nullable String channelName);

    void openNotificationSettings();

    void openNotificationSettings(@Nullable String channelName);
}
