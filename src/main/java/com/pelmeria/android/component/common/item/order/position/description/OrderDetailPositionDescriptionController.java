/*
 * Contract for the controller that fills an order-detail row's description column: getComponent
 * returns the UI to add to a layout, and setPosition changes the shown position and accepts null.
 */
package com.pelmeria.android.component.common.item.order.position.description;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface OrderDetailPositionDescriptionController {
    @NonNull ComponentUI getComponent();
    void setPosition(@Nullable Position position);
}
