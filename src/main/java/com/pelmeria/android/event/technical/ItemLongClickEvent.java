/*
 * Event for a long click on a list item; it has the same fields as ItemClickEvent and differs only
 * by its type.
 */
package com.pelmeria.android.event.technical;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ItemLongClickEvent extends ClickEvent
{
    public ItemLongClickEvent(final @NonNull ItemModel model,
                          final @NonNull View sourceView,
                          final int position)
    {
        super(model, sourceView, position);
    }
}
