package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * An observer which you can attach to a selection entity list. On the first update it
 * stops observing and applies the given initial selection strategy to the entities.
 */
public class InitialSelectionHandler<T> implements EntityListObserver<SelectionModel<T>> {
    private static final boolean LOG_DEBUG = false;

    private InitialSelectionStrategy<T> _initialSelectionStrategy;

    public InitialSelectionHandler(InitialSelectionStrategy<T> initialSelectionStrategy) {
        _initialSelectionStrategy = initialSelectionStrategy;
    }

    @Override
    public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList) {
        // Detaches before applying the strategy so it runs exactly once, even if the selection
        // change triggers another update.
        entityList.removeObserver(this);

        List<SelectionModel<T>> entities = entityList.getEntities();
        _initialSelectionStrategy.doInitialSelection(entities);
    }
}
