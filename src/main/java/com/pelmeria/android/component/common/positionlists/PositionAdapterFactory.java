/*
 * Factory for the adapter of a position list; the cell factory decides how its rows are made.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;

/**
 * Builds the adapter a position list view shows.
 */
public interface PositionAdapterFactory {

    PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory);
}
