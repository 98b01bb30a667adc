/*
 * Holds a list of entities and publishes a filtered, sorted view of it to observers. Data arrives
 * either directly through setEntities or by mirroring another EntityList: this class observes that
 * source and copies its view on each update. Every change to the entities, filter or comparator
 * runs updateEntities to rebuild the view, then notifies observers through an Observable whose
 * notifier hands each observer this list. Subclasses override setEntities and updateEntities to
 * change how data is fed in.
 */
package com.pelmeria.android.model.entitylist;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntityList<T>
        implements EntityListObserver<T> {

    private static final boolean LOG_DEBUG = false;

    private Comparator<T> _comparator;
    private List<T> _entities;
    /**
     * Null until the first rebuild, and its being non-null is what isReady reports.
     */
    private List<T> _filteredAndSortedEntities;
    private EntityList<T> _entityList;
    private Filter<T> _filter;
    private Observable<EntityListObserver<T>> _observers;

    public EntityList() {
        init();
    }

    public EntityList(EntityList<T> entityList) {
        init();
        setEntityList(entityList);
    }

    public EntityList(List<T> entities) {
        init();
        setEntities(entities);
    }

    public EntityList(T... entities) {
        init();
        setEntities(Arrays.asList(entities));
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        // Receives the source's already filtered and sorted view, which this list filters and
        // sorts again with its own settings.
        setEntities(entityList.getEntities());
    }

    public void addObserver(EntityListObserver<T> observer, boolean notifyIfReady) {
        _observers.addObserver(observer);
        // Lets a late observer get the current state at once instead of waiting for the next
        // change.
        if (notifyIfReady && isReady()) {
            observer.onEntityListUpdated(this);
        }
    }

    @NonNull
    public List<T> getEntities() {
        // Never null: before the first rebuild an empty immutable list is returned, so only
        // isReady tells "no data yet" apart from "no entities".
        return _filteredAndSortedEntities != null ? _filteredAndSortedEntities : Collections.<T>emptyList();
    }

    public void removeObserver(EntityListObserver<T> observer) {
        _observers.removeObserver(observer);
    }

    /**
     * @see Collections#sort(List, Comparator)
     */
    public void setComparator(Comparator<T> comparator) {
        _comparator = comparator;
        // This rebuild is not forced, so if the re-sorted list equals the current view, observers
        // are not notified.
        updateEntitiesAndNotify(false);
    }

    /**
     * @see Filters#filter(List, Filter)
     */
    public void setFilter(Filter<T> filter) {
        _filter = filter;
        // This rebuild is not forced, so a filter that leaves the view unchanged sends no
        // notification.
        updateEntitiesAndNotify(false);
    }

    /**
     * Returns true when underlying data is available
     */
    protected boolean isReady() {
        return _filteredAndSortedEntities != null;
    }

    protected void notifyObservers() {
        // The notifier installed in init ignores the id and passes only this list.
        _observers.notifyObservers(0);
    }

    protected void postNotifyObservers() {
        _observers.postNotifyObservers(0);
    }

    protected void setEntities(List<T> entities) {
        _entities = entities;
        // This rebuild is forced, so observers are notified even when the new data yields an
        // identical view.
        updateEntitiesAndNotify(true);
    }

    protected void setEntityList(EntityList<T> entityList) {
        _entityList = entityList;
        // Notified at once when the source already has data, which fills this list immediately.
        _entityList.addObserver(this, true);
    }

    /**
     * Rebuilds the view into a fresh list, filtering first and then sorting, and returns whether
     * the view was replaced. Example: with the view [a, b], new data [b, a] and a comparator
     * putting a first, the result is [a, b]; unforced, this returns false and keeps the old view,
     * while forced it swaps in the new list and returns true. _entities must be non-null, which
     * the callers check first.
     */
    protected boolean updateEntities(boolean force) {
        List<T> entities;
        if (_filter != null) {
            entities = Filters.filter(_entities, _filter);
        } else {
            entities = new ArrayList<T>(_entities);
        }
        if (_comparator != null) {
            Collections.sort(entities, _comparator);
        }
        if (!force && entities.equals(_filteredAndSortedEntities)) {
            return false;
        }
        _filteredAndSortedEntities = entities;
        return true;
    }

    protected void updateEntitiesAndNotify() {
        if (_entities != null && updateEntities(false)) {
            if (isReady()) {
                notifyObservers();
            }
        }
    }

    private void init() {
        _observers = new Observable<>(new Observable.Notifier<EntityListObserver<T>>() {
            @Override
            public void notifyObserver(EntityListObserver<T> observer, int id, Object data) {
                observer.onEntityListUpdated(EntityList.this);
            }
        });
    }

    private void updateEntitiesAndNotify(boolean force) {
        // Skipped while no data has been set, so a filter or comparator set early is only stored
        // and takes effect on the first setEntities.
        if (_entities != null && updateEntities(force)) {
            if (isReady()) {
                notifyObservers();
            }
        }
    }
}
