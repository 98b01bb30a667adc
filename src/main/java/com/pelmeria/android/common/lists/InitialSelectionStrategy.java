/*
 * Returns nothing, so it works by changing the given SelectionModel entries in place.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * Chooses which entries of a freshly loaded selection list start selected.
 */
public interface InitialSelectionStrategy<T> {

    void doInitialSelection(List<SelectionModel<T>> entities);

}
