package com.pelmeria.android.model.user.lists.addpositionstrategy;

import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * How a position is put into a position list (basket, shopping list).
 */
@ProductId
public interface AddPositionStrategy {

    /**
     * @return the change of the list's quantity for the position's reference
     */
    int addPosition(PositionList positionList, Position position);

    /**
     * @return true when one reference may appear in the list more than once
     */
    boolean hasMultiplePositionsPerReference();
}
