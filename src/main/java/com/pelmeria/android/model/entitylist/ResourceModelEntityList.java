/*
 * Feeds a MutableEntityList from ResourceModelObservable wrappers. Each wrapper's model is taken
 * out with getUnsafeModel and then added, removed or set as an entity, so availability tracking
 * and publishing stay in the base class.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;

import java.util.ArrayList;
import java.util.List;

public class ResourceModelEntityList<T extends ResourceModel<?>>
        extends MutableEntityList<T> {

    public ResourceModelEntityList() {
    }

    public ResourceModelEntityList(List<? extends ResourceModelObservable<T, ?>> entities) {
        setEntitiesObservables(entities);
    }

    public void addEntityObservable(ResourceModelObservable<T, ?> entityObservable) {
        // The model itself is stored, so the base class tracks it by its state-change observable.
        T entity = entityObservable.getUnsafeModel();
        addEntity(entity);
    }

    public synchronized void removeEntityObservable(ResourceModelObservable<T, ?> entityObservable) {
        T entity = entityObservable.getUnsafeModel();
        removeEntity(entity);
    }

    /**
     * Replaces the whole list in the wrappers' order through one setEntities call, so publishing
     * happens at most once.
     */
    public void setEntitiesObservables(List<? extends ResourceModelObservable<T, ?>> entityObservables) {
        List<T> entities = new ArrayList<>();

        for (ResourceModelObservable<T, ?> entityObservable : entityObservables) {
            entities.add(entityObservable.getUnsafeModel());
        }

        setEntities(entities);
    }
}
