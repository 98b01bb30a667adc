/*
 * Holds the title and the info message rows for an order detail information item, and tags itself
 * with that item's product id.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.List;

public class OrderDetailInformationItemModel extends ItemModelBase implements ItemModel
{
    @NonNull
    public final String title;
    @NonNull
    public final List<IconTextModel> infoMessages;

    public OrderDetailInformationItemModel(@NonNull String title, @NonNull List<IconTextModel> infoMessages)
    {
        setProductId(OrderDetailInformationItem.class);
        this.title = title;
        // The list is stored as passed, not copied, so changes the caller makes later show up
        // here.
        this.infoMessages = infoMessages;
    }
}
