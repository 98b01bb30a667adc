/*
 * Strategy consulted per position and list type for entries of its long-press menu.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Decides which entries the long-press menu of a position offers.
 */
@ProductId
public interface PositionContextMenuStrategy {

    /**
     * True when the change-quantity entry should be offered for this position in this list type.
     */
    boolean showChangeQuantity(Position position, int listType);
}
