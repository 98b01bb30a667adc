/*
 * Strategy for adding a position to a list that always hands the position to ListUtil, so one
 * reference can appear in several separate entries.
 */
package com.pelmeria.android.model.user.lists.addpositionstrategy;

import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;

public class AddNewPositionStrategy implements AddPositionStrategy {

    @Override
    public int addPosition(PositionList positionList, Position position) {
        // The returned int is whatever ListUtil.copyPositionToPositionList reports for the copied
        // position.
        return ListUtil.copyPositionToPositionList(position, positionList);
    }

    @Override
    public boolean hasMultiplePositionsPerReference() {
        // True because each add produces its own entry instead of merging with an existing one.
        return true;
    }

}
