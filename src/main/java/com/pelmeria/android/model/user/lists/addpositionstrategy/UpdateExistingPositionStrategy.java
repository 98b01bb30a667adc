/*
 * Strategy for adding a position to a list that merges it with an entry of the same id. The
 * quantities are summed, and the entry is deleted when the sum reaches zero. The method returns
 * the quantity change it caused; a position with a new id is copied in through ListUtil.
 */
package com.pelmeria.android.model.user.lists.addpositionstrategy;

import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=AddPositionStrategy.class)
public class UpdateExistingPositionStrategy implements AddPositionStrategy {

    @Override
    public int addPosition(PositionList positionList, Position position) {
        // Lookup is by the incoming position's id, so at most one existing entry is merged.
        Position existingPosition = positionList.getPosition(position.getId());
        if (existingPosition != null) {
            int existingQuantity = existingPosition.getQuantity();
            int newQuantity = existingQuantity + position.getQuantity();
            int deltaQuantity;

            // Example: existing 3 plus incoming -3 gives 0, so the entry is deleted and the result
            // is -3; existing 3 plus incoming 2 gives 5 and a result of 2.
            if (newQuantity == 0) {
                positionList.deletePosition(existingPosition);
                deltaQuantity = 0 - existingQuantity;
            } else {
                existingPosition.setQuantity(newQuantity);
                existingPosition.markAsModified();
                // The delta is read back through getQuantity after the setter, so it reflects the
                // value the position actually holds.
                deltaQuantity = existingPosition.getQuantity() - existingQuantity;
            }
            return deltaQuantity;
        }
        return ListUtil.copyPositionToPositionList(position, positionList);
    }

    @Override
    public boolean hasMultiplePositionsPerReference() {
        // False because positions sharing an id are merged into one entry.
        return false;
    }

}
