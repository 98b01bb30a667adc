package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.position.Position;

/**
 * This class provides a helping method for handling the button action to delete a position.
 * The 'UPDATE_BASKET' permission is checked before deleting the position.
 */
public class PositionDeleteHandler {

    //---------------------------------------------------------------------------------------------
    // TYPES
    //---------------------------------------------------------------------------------------------

    /**
     * Callback for clients using this helper class.
     */
    public interface Callback {
        void onPositionDeleted(Position position);
    }

    //---------------------------------------------------------------------------------------------
    // MEMBERS
    //---------------------------------------------------------------------------------------------

    /** Callback implementation. */
    private Callback _callback;

    /** Position to be deleted. */
    private Position _position;

    //---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------------------------------------------------------

    /**
     * Create a position delete handler.
     * @param position Position to be deleted.
     * @param callback Callback implementation.
     */
    public PositionDeleteHandler(Position position, Callback callback) {
        _position = position;
        _callback = callback;
    }

    //---------------------------------------------------------------------------------------------
    // PUBLIC API
    //---------------------------------------------------------------------------------------------

    /**
     * Callback method called when the position should be deleted.
     * The 'UPDATE_BASKET' permission is checked before deleting the position.
     */
    public void onDeleted() {
        // Without UPDATE_BASKET the call does nothing and the callback never fires, so the
        // caller's dialog stays open.
        if (App.getInstance().getCurrentUser().hasPermission(Permission.UPDATE_BASKET)) {
            // A position is deleted by saving it with quantity 0; the callback is only called
            // after savePosition returns.
            _position.setQuantity(0);
            _position.savePosition();
            _callback.onPositionDeleted(_position);
        }
    }
}
