/*
 * Immutable base for received push messages: the identity fields, the optional user and domain
 * filters, and an expiry time. All are fixed in the constructor and exposed through getters.
 * Because it is Serializable, the object and its subclasses can be put into intents whole.
 */
package com.pelmeria.android.service.push.notification.model;

import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * A push message as received, with the filters that decide whether this device and user should
 * handle it. It travels in intents as the "notificationExtra" extra.
 */
public class Notification implements Serializable {

    /**
     * Also used as the system notification id, so it decides which posted notification a repeated
     * message replaces.
     */
    private final int _messageId;
    private final int _tenantId;
    /**
     * Boxed so that null can stand for no domain filter, as the constructor comment allows.
     */
    @Nullable
    private final Integer _domainId;
    @Nullable
    private final String _principalUsername;
    @Nullable
    private final String _principalDomainName;
    /**
     * Absolute expiry in epoch milliseconds, as read from the message's validUntil key.
     */
    private final long _validUntilTime;

    /**
     * Null filters match every user and domain; validUntilTime is in milliseconds since the epoch.
     */
    public Notification(int messageId, int tenantId, @Nullable Integer domainId, @Nullable String principalUsername,
                        @Nullable String principalDomainName, long validUntilTime) {
        _messageId = messageId;
        _tenantId = tenantId;
        _domainId = domainId;
        _principalUsername = principalUsername;
        _principalDomainName = principalDomainName;
        _validUntilTime = validUntilTime;
    }

    public int getMessageId() {
        return _messageId;
    }

    public int getTenantId() {
        return _tenantId;
    }

    @Nullable
    public Integer getDomainId() {
        return _domainId;
    }

    @Nullable
    public String getPrincipalUsername() {
        return _principalUsername;
    }

    @Nullable
    public String getPrincipalDomainName() {
        return _principalDomainName;
    }

    public long getValidUntilTime() {
        return _validUntilTime;
    }
}
