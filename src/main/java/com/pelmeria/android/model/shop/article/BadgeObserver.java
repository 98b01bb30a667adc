/*
 * Callbacks a badge's Observable calls on update, or on unavailability with id, state and error.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface BadgeObserver
{

    void onBadgeUnavailable(Ident32 badgeId, int state, int error);

    void onBadgeUpdated(Badge badge);
}
