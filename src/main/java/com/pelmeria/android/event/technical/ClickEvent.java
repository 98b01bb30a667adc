/*
 * Abstract immutable payload for a click on a list item: it holds the item model, the view that
 * was clicked and the item's position, all fixed by the constructor and read back through getters.
 */
package com.pelmeria.android.event.technical;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

abstract class ClickEvent implements Event
{
    @NonNull
    private final ItemModel _model;
    @NonNull
    private final View _sourceView;
    /**
     * Stored exactly as passed in; no range check is made, so negative or stale positions pass
     * through.
     */
    private final int _position;

    public ClickEvent(final @NonNull ItemModel model,
                      final @NonNull View sourceView,
                      final int position)
    {
        _model = model;
        _sourceView = sourceView;
        _position = position;
    }

    @NonNull
    public ItemModel getModel() {
        return _model;
    }

    @NonNull
    public View getSourceView() {
        return _sourceView;
    }

    public int getPosition() {
        return _position;
    }
}
