/*
 * Contract for a list component. It applies a list style, feeds item models with an optional diff
 * callback, routes events and long-click, and adds or removes item decorations. In ListUIBase,
 * models, events and long-click go to the adapter, while decorations and style go to the recycler.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

public interface ListUI extends ComponentUI {

    void applyStyle(ListStyle style);
    void setDiffCallback(@Nullable DiffUtil.ItemCallback<ItemModel> callback);
    void setModels(@NonNull List<? extends ItemModel> models);
    void setEventHandler(@Nullable EventHandler handler);
    void enableLongClick(boolean enable);

    void addItemDecoration(@NonNull RecyclerView.ItemDecoration itemDecoration);
    void removeItemDecoration(@NonNull RecyclerView.ItemDecoration itemDecoration);

}
