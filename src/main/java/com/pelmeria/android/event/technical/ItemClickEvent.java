/*
 * Event for a plain click on a list item; it adds nothing to ClickEvent, so receivers tell it
 * apart only by its type.
 */
package com.pelmeria.android.event.technical;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ItemClickEvent extends ClickEvent
{
    public ItemClickEvent(final @NonNull ItemModel model,
                          final @NonNull View sourceView,
                          final int position)
    {
        super(model, sourceView, position);
    }
}
