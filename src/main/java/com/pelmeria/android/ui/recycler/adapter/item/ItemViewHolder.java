/*
 * Wraps an Item in a RecyclerView view holder and passes bound models through to it. Clicks and
 * long clicks on the row view become ItemClickEvent and ItemLongClickEvent objects, each carrying
 * the current model, the row view and the adapter position. Listeners are attached only when an
 * event handler is given, and an Item that is also an EventSource gets that same handler.
 */
package com.pelmeria.android.ui.recycler.adapter.item;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;

public class ItemViewHolder<T extends ItemModel>
        extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    private T _model;
    @NonNull
    private Item<T> _item;
    private EventHandler _eventHandler;

    public ItemViewHolder(@NonNull Item<T> item, @Nullable EventHandler eventHandler) {
        super(item.getView());
        _item = item;
        _eventHandler = eventHandler;

        // Without a handler no listeners are set, so the row view never calls onClick or
        // onLongClick with a null handler.
        if (_eventHandler != null) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            if (_item instanceof EventSource) {
                ((EventSource) _item).setEventHandler(_eventHandler);
            }
        }
    }

    @Override
    public void onClick(View v) {
        _eventHandler.handleEvent(new ItemClickEvent(_model, itemView, getAdapterPosition()));
    }

    @Override
    public boolean onLongClick(View v) {
        // The handler's boolean result tells Android whether the long click was consumed.
        return _eventHandler.handleEvent(
                new ItemLongClickEvent(_model, itemView, getAdapterPosition())
        );
    }

    /**
     * The model is kept so click events can report it, and getModel returns null until the first
     * bind.
     */
    public void setModel(T model) {
        _model = model;
        _item.setModel(_model);
    }

    public void setSelected(boolean isSelected) {
        itemView.setSelected(isSelected);
    }

    @Nullable
    public T getModel() {
        return _model;
    }
}
