/*
 * Keeps a mutable entity list in step with a PositionList: it registers as the list's observer on
 * construction. It replaces its entities with the list's positions on each update, or with an
 * empty list when the list becomes unavailable.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.entitylist.MutableEntityList;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;

import java.util.Collections;

public class PositionListEntityList extends MutableEntityList<Position> implements ListObserver {

    private PositionList _positionList;

    public PositionListEntityList(PositionList positionList) {

        _positionList = positionList;
        _positionList.addObserver(this, true);
    }

    // implementation of ListObserver

    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {

        setEntities(Collections.emptyList());
    }

    @Override
    public void onListUpdated(PositionList positionList) {

        setEntities(positionList.getPositions());
    }
}
