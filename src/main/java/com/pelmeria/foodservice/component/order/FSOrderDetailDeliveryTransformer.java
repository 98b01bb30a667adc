/*
 * Turns an order detail's deliveries and positions into list item models for the food-service
 * order screen, overriding two steps of the default transformer. Each delivery adds at most one
 * section header. Each position adds one position item model, whose item product id can be
 * overridden through setItemProductId.
 */
package com.pelmeria.foodservice.component.order;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.order.DefaultOrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce/foodservice", productId = OrderDetailDeliveryTransformer.class)
public class FSOrderDetailDeliveryTransformer extends DefaultOrderDetailDeliveryTransformer {

    /**
     * Optional item product id applied to every position model; when it is null, the model keeps
     * its own default.
     */
    private Class<? extends Item<?>> _itemProductId;

    @Override
    protected void transformDeliverySectionItem(@NonNull List<ItemModel> items, Delivery delivery) {
        // The header is added when an estimated delivery time exists or pending estimates are not
        // hidden; otherwise the delivery adds no item at all.
        if (delivery.getEstimatedDeliveryTime() != null || !getHidePendingEstimatedDeliveryDate()) {
            String deliveryStateSectionTitle = getDeliveryStateSectionTitle(delivery);
            SectionHeaderModel sectionHeader = new SectionHeaderModel(deliveryStateSectionTitle);
            items.add(sectionHeader);
        }
    }

    @Override
    protected void transformPosition(@NonNull Position position, @NonNull List<ItemModel> itemModels) {
        // Style and clickability come from the base transformer's settings, so
        // setPositionsClickable must be called before transforming for it to take effect.
        OrderDetailPositionItemModel positionItemModel =
                new OrderDetailPositionItemModel(position, createPositionStyle(), getPositionsClickable());
        if (_itemProductId != null) {
            positionItemModel.setProductId(_itemProductId);
        }
        itemModels.add(positionItemModel);
    }

    /**
     * Only models created after this call get the new id; models already built are not changed.
     */
    public void setItemProductId(Class<? extends Item<?>> itemProductId) {
        _itemProductId = itemProductId;
    }
}
