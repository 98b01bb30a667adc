/*
 * Keeps an ordered list of entities that can be added and removed one at a time, and publishes
 * only those whose resource model has reported an available state. Each entity is tracked by a
 * stable reference: the state-change observable for a resource model, otherwise the entity itself.
 * The list subscribes to each resource model's state changes and sorts the references into
 * available and unavailable sets. setAvailableEntities rebuilds the published list from the
 * ordered references, by default only once every distinct reference has a known state, and a batch
 * flag holds publishing back while setEntities adds many entities.
 */
package com.pelmeria.android.model.entitylist;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeObservable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MutableEntityList<T>
        extends EntityList<T>
        implements ResourceModelStateChangeListener {

    private static final boolean LOG_DEBUG = false;

    /**
     * References last reported available; onStateChanged keeps this set disjoint from the
     * unavailable one.
     */
    private Set<Object> _availableEntityRefs;
    private boolean _batchUpdate;
    /**
     * One reference per added entity, so duplicates appear more than once; this order is the
     * published order.
     */
    private List<Object> _entityRefs = new ArrayList<>();
    private boolean _notifyWhenIncomplete;
    private Set<Object> _unavailableEntityRefs;
    /**
     * Each distinct reference once; this is the total that isComplete compares against.
     */
    private Set<Object> _uniqueEntityRefs;

    public MutableEntityList() {
        _availableEntityRefs = new HashSet<>();
        _unavailableEntityRefs = new HashSet<>();
        _uniqueEntityRefs = new HashSet<>();
    }

    public MutableEntityList(List<T> entities) {
        this();

        setEntities(entities);
    }

    @Override
    public synchronized void onStateChanged(@NonNull ResourceModel<?> model,
                                            @NonNull ResourceModelState state) {
        ResourceModelStateChangeObservable observable = model.getStateChangeObservable();
        if (state.isAvailable()) {
            // An available report always republishes, even for a reference that was already
            // available.
            if (!_availableEntityRefs.contains(observable)) {
                _availableEntityRefs.add(observable);
            }
            _unavailableEntityRefs.remove(observable);
            setAvailableEntities();
        } else if (state.isUnavailable()) {
            // An unavailable report republishes only on the first transition to unavailable.
            if (!_unavailableEntityRefs.contains(observable)) {
                _unavailableEntityRefs.add(observable);
                _availableEntityRefs.remove(observable);
                setAvailableEntities();
            }
        }
    }

    @Override
    public synchronized void setEntities(List<T> entities) {

        // Publishing is needed when the size changes or any position now holds a different
        // reference. Old refs [a, b] with new entities [a, c] differ at index 1, while [a, b]
        // again leaves the published list alone.
        boolean notify = _entityRefs.size() != entities.size();

        // State callbacks that arrive while entities are being added would call
        // setAvailableEntities; the flag stops them from publishing a half-built list.
        _batchUpdate = true;
        List<Object> oldEntityRefs = new ArrayList<>(_entityRefs);
        _entityRefs.clear();
        for (int i = 0; i < entities.size(); i++) {
            T entity = entities.get(i);
            Object stableRef = getStableReference(entity);
            notify |= (i < oldEntityRefs.size() && !oldEntityRefs.get(i).equals(stableRef));
            doAddEntity(entity);
        }
        // An initial empty list still has to be published so the list becomes ready
        notify |= (entities.isEmpty() && !isReady());
        _batchUpdate = false;

        if (notify) {
            setAvailableEntities();
        }
    }

    public synchronized void addEntity(T element) {
        if (doAddEntity(element)) {
            setAvailableEntities();
        }
    }

    public synchronized void addEntity(int i, T element) {
        // i must lie between 0 and the current count, as for ArrayList.add.
        if (doAddEntity(i, element)) {
            setAvailableEntities();
        }
    }

    public synchronized boolean isComplete() {
        // Complete when every distinct reference has reported a state, e.g. three distinct
        // references with two available and one unavailable give 2 + 1 == 3.
        return _availableEntityRefs.size() + _unavailableEntityRefs.size() == _uniqueEntityRefs.size();
    }

    public synchronized void removeEntity(T entity) {
        if (doRemoveEntity(entity)) {
            setAvailableEntities();
        }
    }

    /**
     * @param notifyWhenIncomplete true notifies observers when list has changes regardless of whether all of the entities have been loaded
     */
    public void setNotifyWhenIncomplete(boolean notifyWhenIncomplete) {
        this._notifyWhenIncomplete = notifyWhenIncomplete;
    }

    protected void addEntityObserver(T entity) {
        if (entity instanceof ResourceModel) {
            ResourceModel<?> resourceModel = (ResourceModel<?>) entity;
            resourceModel.addStateChangeListener(this, true);
        }
    }

    /**
     * Reverses getStableReference: a state-change observable is turned back into its model, and
     * any other reference is the entity itself.
     */
    protected T getEntity(Object entityRef) {
        T result;
        if (entityRef instanceof ResourceModelStateChangeObservable) {
            ResourceModelStateChangeObservable resourceModelStateChangeObservable = (ResourceModelStateChangeObservable) entityRef;
            result = (T) resourceModelStateChangeObservable.getModel();
        } else {
            result = (T) entityRef;
        }
        return result;
    }

    protected Object getStableReference(T entity) {
        if (entity instanceof ResourceModel) {
            return ((ResourceModel) entity).getStateChangeObservable();
        }
        return entity;
    }

    protected void removeEntityObserver(T entity) {
        if (entity instanceof ResourceModel) {
            ResourceModel<?> resourceModel = (ResourceModel<?>) entity;
            resourceModel.removeStateChangeListener(this);
        }
    }

    protected void setAvailableEntities() {
        // Does nothing during a batch, and while any entity's state is unknown unless incomplete
        // lists are allowed to notify.
        if (!_batchUpdate && (_notifyWhenIncomplete || isComplete())) {
            List<T> entities = new ArrayList<>();
            // Walking the ordered references keeps insertion order while dropping entities that
            // are not available; a duplicated available reference is published once per copy.
            for (Object entityRef : _entityRefs) {
                if (_availableEntityRefs.contains(entityRef)) {
                    entities.add(getEntity(entityRef));
                }
            }
            // Calls the base setEntities directly, because this class's override would re-track
            // the list as new references; the base call forces a rebuild and a notification.
            super.setEntities(entities);
        }
    }

    /**
     * @return true if entityRef was added to entities
     */
    private synchronized boolean doAddEntity(int i, T entity) {
        Object entityRef = getStableReference(entity);
        _entityRefs.add(i, entityRef);
        _uniqueEntityRefs.add(entityRef);
        // Registers this list for the entity's state changes; doAddEntity always returns true, so
        // every add republishes.
        addEntityObserver(entity);
        return true;
    }

    /**
     * @return true if entityRef was added to entities
     */
    private synchronized boolean doAddEntity(T entity) {
        // Appends at the end.
        return doAddEntity(_entityRefs.size(), entity);
    }

    /**
     * @return true if the available entities need to be refreshed after the removal
     */
    private synchronized boolean doRemoveEntity(T entity) {

        Object entityRef = getStableReference(entity);
        // Removes only the first occurrence of a duplicated reference; the unique set, listener and
        // state are kept while another copy remains.
        boolean removed = _entityRefs.remove(entityRef);

        // Another copy remains, so only the count of a published reference changes, and a refresh
        // is needed only if that reference is available.
        if (removed && _entityRefs.contains(entityRef)) {
            return _availableEntityRefs.contains(entityRef);
        }
        if (removed) {
            _uniqueEntityRefs.remove(entityRef);
            removeEntityObserver(entity);
            // Refreshes if the entity was shown, or, if its state was still unknown, when removing
            // it makes the list complete and only complete lists publish. With [a available, b
            // pending], removing b leaves 1 of 1 known and publishes [a]; removing an unavailable
            // b publishes nothing, since it was never shown.
            removed = _availableEntityRefs.remove(entityRef) ||
                    !_unavailableEntityRefs.remove(entityRef) &&
                    !_notifyWhenIncomplete &&
                    isComplete();
        }

        return removed;
    }
}
