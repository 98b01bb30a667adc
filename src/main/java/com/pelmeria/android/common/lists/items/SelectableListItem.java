/*
 * Exposes its SelectionModel typed as T, so callers reach the selection state without knowing the
 * item's class.
 */
package com.pelmeria.android.common.lists.items;

import com.pelmeria.android.model.selection.SelectionModel;

/**
 * A list item bound to a selection model.
 */
public interface SelectableListItem<T extends SelectionModel> {

    T getSelectionModel();
}
