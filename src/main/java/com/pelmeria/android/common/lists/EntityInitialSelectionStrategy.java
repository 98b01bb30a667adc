/*
 * Uses the same initial-selection rule as the id-based strategy, but matches the entry whose
 * wrapped object is the very same instance as the stored one. If nothing matches, it falls back to
 * the first entry when allowed.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

public class EntityInitialSelectionStrategy<T> implements InitialSelectionStrategy<T> {
    private T _selectedEntity;
    private boolean _fallbackToFirst;

    public EntityInitialSelectionStrategy(T selectedId) {
        _selectedEntity = selectedId;
        _fallbackToFirst = true;
    }

    public EntityInitialSelectionStrategy(T selectedId, boolean fallbackToFirst) {
        _selectedEntity = selectedId;
        _fallbackToFirst = fallbackToFirst;
    }

    @Override
    public void doInitialSelection(List<SelectionModel<T>> entities) {
        boolean didSelect = false;
        if (_selectedEntity != null) {
            for (SelectionModel<T> entitySelection : entities) {
                // This is a reference comparison, not equals. An equal but distinct object does
                // not match, so the fallback applies.
                if (entitySelection.getObject() == _selectedEntity) {
                    entitySelection.setSelected(true);
                    didSelect = true;
                    break;
                }
            }
        }

        if (!didSelect && !entities.isEmpty() && _fallbackToFirst) {
            entities.get(0).setSelected(true);
        }
    }
}
