/*
 * Position list adapter, a ListAdapter that can also return the Position shown in a row.
 */
package com.pelmeria.android.component.common.positionlists;

import android.widget.ListAdapter;

import com.pelmeria.android.model.user.position.Position;

/**
 * List adapter over the positions of a position list.
 */
public interface PositionAdapter extends ListAdapter {

    /**
     * @return the position shown in the given row, or null when the row shows none
     */
    Position getPosition(int position);

    void notifyDataSetChanged();
}
