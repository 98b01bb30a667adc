/*
 * Selects an entity's selection model once it appears in a SelectionEntityList. select stores the
 * target and registers this object as an observer of the list. Each list update then scans for a
 * model wrapping that exact instance; on a match it selects the model, clears the target and
 * unregisters.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.model.selection.SelectionModel;

public class AsyncEntitySelector<T>
        implements EntityListObserver<SelectionModel<T>> {

    private T _entityToSelect;
    private SelectionEntityList<T> _selectionEntityList;

    public AsyncEntitySelector(SelectionEntityList<T> selectionEntityList) {
        _selectionEntityList = selectionEntityList;
    }

    @Override
    public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList) {
        if (_entityToSelect != null) {
            for (SelectionModel<T> model : entityList.getEntities()) {
                // The comparison is by identity, so an equal but different instance never matches.
                // If nothing matches, the selector stays registered and tries again on the next
                // update.
                if (model.getObject() == _entityToSelect) {
                    model.setSelected(true);
                    _entityToSelect = null;
                    _selectionEntityList.removeObserver(this);
                    return;
                }
            }
        }
    }

    public void select(T entityToSelect) {
        _entityToSelect = entityToSelect;
        // The true flag runs the scan at once when the list already has data.
        _selectionEntityList.addObserver(this, true);
    }
}
