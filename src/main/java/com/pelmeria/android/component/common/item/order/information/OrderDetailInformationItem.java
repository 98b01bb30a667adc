/*
 * Product id interface for order detail information items, which on top of taking a model can be
 * restyled with an OrderDetailInformationItemStyle.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailInformationItem extends Item<OrderDetailInformationItemModel>
{
    void applyStyle(@NonNull OrderDetailInformationItemStyle style);
}
