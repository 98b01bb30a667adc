/*
 * Works like OrderObserver: on failure it receives an Ident with int state and error codes, and
 * otherwise the loaded Position model.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Callbacks for a position: one for each update, one when it cannot be loaded.
 */
public interface PositionObserver {
    void onPositionUnavailable(Ident positionId, int state, int error);

    void onPositionUpdated(Position position);
}
