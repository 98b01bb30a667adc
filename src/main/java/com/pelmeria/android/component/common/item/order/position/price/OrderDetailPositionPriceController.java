package com.pelmeria.android.component.common.item.order.position.price;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller listening to a @see Position and displaying the price and price details
 * of the position.
 *
 */
@ProductId
public interface OrderDetailPositionPriceController {

    /**
     * @return Container representing the prices.
     */
    @NonNull
    ComponentUI getComponent();

    /**
     * @param position represents the position the price has to be shown.
     */
    void setPosition(@Nullable Position position);
}
