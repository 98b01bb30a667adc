/*
 * Decides whether a position's context menu offers a quantity change: only on lists of type 256,
 * and only when the hasQuantityInLists config flag is true.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PositionContextMenuStrategy.class)
public class DefaultPositionContextMenuStrategy implements PositionContextMenuStrategy {

    @Override
    public boolean showChangeQuantity(Position position, int listType) {
        // The position argument is ignored, and the config flag is read only when the list type
        // matches.
        return listType == 256 && App.getInstance().getConfigBool(R.bool.hasQuantityInLists);
    }
}
