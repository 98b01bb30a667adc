/*
 * Base AlertDialog for dialogs that put a list of positions into a shopping list. It holds the
 * positions and offers a tracking hook that subclasses call after adding; the hook does nothing
 * here.
 */
package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.model.user.position.Position;

import java.util.List;

public class ListDialog extends AlertDialog {

    protected List<Position> _positions;

    @Deprecated
    protected ListDialog(Context context, List<Position> positions, int theme) {
        this(context, positions);
    }

    protected ListDialog(Context context, List<Position> positions) {
        super(context);
        this._positions = positions;
    }

    protected void trackPositionEvent(List<Position> positions, boolean newList) {

    }
}
