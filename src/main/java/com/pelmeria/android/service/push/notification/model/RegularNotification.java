/*
 * Adds the displayed title, the text and an optional deep link to the base message. All fields are
 * final and set once. Because the base is Serializable, these extra fields travel with the object
 * in intents.
 */
package com.pelmeria.android.service.push.notification.model;

import android.support.annotation.Nullable;

/**
 * A push message shown to the user: a title, a text and optionally a deep-link URI to open.
 */
public class RegularNotification extends Notification {

    private final String _title;
    private final String _text;
    @Nullable
    private final String _actionURI;

    public RegularNotification(int messageId, int tenantId, @Nullable Integer domainId, @Nullable String principalUsername,
                               @Nullable String principalDomainName, long validUntilTime, String title, String text,
                               @Nullable String actionURI) {
        // The base class keeps the identity, filters and expiry; this constructor adds only the
        // display fields.
        super(messageId, tenantId, domainId, principalUsername, principalDomainName, validUntilTime);
        _title = title;
        _text = text;
        _actionURI = actionURI;
    }

    public String getTitle() {
        return _title;
    }

    public String getText() {
        return _text;
    }

    /**
     * Null when the message carried no actionURI key.
     */
    @Nullable
    public String getActionURI() {
        return _actionURI;
    }
}
