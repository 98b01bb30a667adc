/*
 * Callback that receives the resulting position from a position dialog.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.model.user.position.Position;

/**
 * Told when a position dialog has saved or added its position.
 */
public interface PositionEditedListener {
    void onPositionEdited(Position position);
}
