package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Cell factory for catalog lists (articles, departments, positions).
 */
@ProductId
public interface CatalogCellFactory extends CellFactory {

    /**
     * Must be called before cells are created; the event handler gets the cells' events.
     */
    void init(Context context, EventHandler eventHandler);
}
