/*
 * Concatenates the views of several EntityLists into one list, in the order the lists were passed.
 * A single shared observer is registered on every source, and any source update rebuilds the whole
 * joined list from all the sources.
 */
package com.pelmeria.android.model.entitylist;

import java.util.ArrayList;
import java.util.List;

public class JoinedEntityList<T>
        extends EntityList<T> {

    private boolean _batchUpdate;
    private EntityListObserver _entityListObserver = new EntityListObserver() {

        @Override
        public void onEntityListUpdated(EntityList entityList) {
            updateJoinedList();
        }
    };
    private EntityList<?>[] _entityLists;

    public JoinedEntityList(EntityList<?>... entityLists) {
        _entityLists = entityLists;
        // Registering notifies ready sources at once; the flag turns those callbacks into no-ops,
        // so the list is built once after every source is registered.
        _batchUpdate = true;
        for (EntityList<?> entityList : entityLists) {
            entityList.addObserver(_entityListObserver, true);
        }
        _batchUpdate = false;
        updateJoinedList();
    }

    private void updateJoinedList() {
        if (!_batchUpdate) {
            List<T> entities = new ArrayList<>();
            for (EntityList<?> entityList : _entityLists) {
                // Sources without data yet are skipped, e.g. a ready list [a, b] joined with a
                // pending one gives [a, b] until the second one reports.
                if (entityList.isReady()) {
                    for (Object entity : entityList.getEntities()) {
                        // The sources are typed with a wildcard, so each element is cast to T
                        // unchecked.
                        entities.add((T) entity);
                    }
                }
            }
            setEntities(entities);
        }
    }
}
