/*
 * Listener for long clicks on article rows; init has to supply the context before a long click is
 * handled.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.widget.AdapterView;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Long click on an article row of a list; init gives it the context for its menu.
 */
@ProductId
public interface ArticleLongClickListener extends AdapterView.OnItemLongClickListener {
    void init(Context context);
}
