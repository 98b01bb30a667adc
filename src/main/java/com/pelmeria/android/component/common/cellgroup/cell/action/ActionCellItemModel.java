/*
 * Holds the data for one action cell row: an optional icon and title, non-null text, and flags for
 * clickability and selection highlight. Events are inherited from EventsItemModel. The constructor
 * links the model to the ActionCellItem view through its product id.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.page.ActionIcon;
import com.pelmeria.android.ui.recycler.EventsItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ActionCellItemModel extends EventsItemModel implements ItemModel {

    @Nullable
    public ActionIcon icon;

    @Nullable
    public String title;

    /**
     * Starts empty rather than null, because DefaultActionCellItem calls text.contains and would
     * throw on null.
     */
    @NonNull
    public String text = "";

    public boolean clickable;
    public boolean selectable;

    public ActionCellItemModel(@Nullable Event... events) {
        super(events);
        setProductId(ActionCellItem.class);
    }
}
