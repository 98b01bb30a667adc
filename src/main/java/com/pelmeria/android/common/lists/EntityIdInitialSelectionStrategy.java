/*
 * Marks one entry of a selection list as selected by comparing each wrapped resource's id with the
 * stored id using equals, and stops at the first match. If no id was given or none matches, it can
 * fall back to selecting the first entry.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

public class EntityIdInitialSelectionStrategy<T extends ResourceModel>
        implements InitialSelectionStrategy<T> {
    private Ident _selectedId;
    private boolean _fallbackToFirst;

    public EntityIdInitialSelectionStrategy(Ident selectedId) {
        _selectedId = selectedId;
        // The single-argument constructor turns the fallback to the first entry on.
        _fallbackToFirst = true;
    }

    public EntityIdInitialSelectionStrategy(Ident selectedId, boolean fallbackToFirst) {
        _selectedId = selectedId;
        _fallbackToFirst = fallbackToFirst;
    }

    @Override
    public void doInitialSelection(List<SelectionModel<T>> entities) {
        boolean didSelect = false;
        if (_selectedId != null) {
            for (SelectionModel<T> entitySelection : entities) {
                // Each wrapped object's id is dereferenced, so an entry with a null id throws
                // here.
                if (entitySelection.getObject().getId().equals(_selectedId)) {
                    entitySelection.setSelected(true);
                    didSelect = true;
                    break;
                }
            }
        }

        // This only ever selects. Entries that are already selected stay selected, and an empty
        // list selects nothing.
        if (!didSelect && !entities.isEmpty() && _fallbackToFirst) {
            entities.get(0).setSelected(true);
        }
    }
}
