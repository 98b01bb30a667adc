/*
 * Wraps each entity of a source EntityList, or of a fixed list, in a SelectionModel and publishes
 * those models as an EntityList, while tracking which model is selected. Models are cached per
 * entity, so selection survives source updates that keep the same entities. Each model reports its
 * changes to onSelectionChanged, which keeps _selectedModel current, enforces single choice and
 * notifies selection observers through a separate Observable. Entity-list observers see only list
 * changes.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.common.lists.InitialSelectionHandler;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectionEntityList<T>
        extends EntityList<SelectionModel<T>>
        implements SelectionChangedListener<T> {

    private ChoiceMode _choiceMode;
    private EntityList<T> _entityList;
    /**
     * Rebuilds the wrapped list each time the source publishes a new view.
     */
    private EntityListObserver<T> _observer = new EntityListObserver<T>() {
        @Override
        public void onEntityListUpdated(EntityList<T> entityList) {
            setEntitiesInternal(entityList.getEntities());
        }
    };
    private InitialSelectionHandler<T> _initialSelectionHandler;
    private boolean _notificationEnabled = true;
    private SelectionModel<T> _selectedModel;
    /**
     * Models for the entities currently in the list; replaced on each update and used to ignore
     * cached models whose entity has left.
     */
    private Set<SelectionModel<T>> _selectionModels;
    /**
     * Keyed by the entity's equals and hashCode, so an equal entity in a later update reuses the
     * same model and its selection state.
     */
    private Map<T, SelectionModel<T>> _selectionModelCache;
    private Observable<SelectionEntityListObserver<T>> _selectionObservable;

    public SelectionEntityList(EntityList<T> entityList, ChoiceMode choiceMode) {
        _entityList = entityList;
        _choiceMode = choiceMode;
        init();
        // Subscribed after init, because an immediate notification from a ready source builds
        // models in the cache.
        _entityList.addObserver(_observer, true);
    }

    public SelectionEntityList(List<T> entities, ChoiceMode choiceMode) {
        _choiceMode = choiceMode;
        init();
        setEntitiesInternal(entities);
    }

    @Override
    public void onSelectionChanged(SelectionModel<T> source,
                                   boolean selected) {
        // If the tracked model was deselected, selection clears. If nothing was tracked and a
        // model became selected, that model is tracked. If another model became selected while one
        // is tracked, single mode first deselects the old one; in other modes the old model stays
        // selected, and only the most recently selected model is tracked.
        if (source == _selectedModel) {
            if (!source.isSelected()) {
                setSelectedModel(null);
            }
        } else {
            if (_selectedModel == null) {
                if (source.isSelected()) {
                    setSelectedModel(source);
                }
            } else if (source.isSelected()) {
                if (_selectedModel != null && _choiceMode == ChoiceMode.SINGLE) {
                    // Deselecting the old model may call back into this method and clear the
                    // tracked model; holding off notifications lets observers see one change, to
                    // the new model, with no clear in between.
                    _notificationEnabled = false;
                    _selectedModel.setSelected(false);
                    _notificationEnabled = true;
                }
                setSelectedModel(source);
            }
        }
    }

    public void addSelectionObserver(SelectionEntityListObserver<T> observer, boolean notifyCurrentState) {
        _selectionObservable.addObserver(observer);
        if (notifyCurrentState) {
            // Called even if nothing is selected, so a new observer can read the current state.
            observer.onSelectionUpdated(this);
        }
    }

    public EntityList<T> getEntityList() {
        return _entityList;
    }

    public SelectionModel<T> getSelectedModel() {
        // Returns null for a selected model whose entity is no longer in the list.
        return (_selectedModel != null && _selectionModels.contains(_selectedModel)) ? _selectedModel : null;
    }

    public List<SelectionModel<T>> getSelectedModels() {
        List<SelectionModel<T>> selectedModels = new ArrayList<>();
        // Scans only the current models, so in multiple mode every selected one is returned, in
        // HashSet order rather than list order.
        for (SelectionModel<T> selectionModel : _selectionModels) {
            if (selectionModel.isSelected()) {
                selectedModels.add(selectionModel);
            }
        }
        return selectedModels;
    }

    public SelectionModel<T> getSelectionModel(T entity) {
        // Reads the cache, so it can return a model for an entity that has since left the list.
        return _selectionModelCache.get(entity);
    }

    public void removeSelectionObserver(SelectionEntityListObserver<T> observer) {
        _selectionObservable.removeObserver(observer);
    }

    public void setInitialSelectionStrategy(InitialSelectionStrategy<T> strategy) {
        _initialSelectionHandler = new InitialSelectionHandler<>(strategy);
        // The handler observes this list and, with the true flag, sees the current models at once
        // when the list is ready.
        addObserver(_initialSelectionHandler, true);
    }

    private void init() {
        _selectionModels = new HashSet<>();
        _selectionModelCache = new HashMap<>();
        _selectionObservable = new Observable<>(new Observable.Notifier<SelectionEntityListObserver<T>>() {
            @Override
            public void notifyObserver(SelectionEntityListObserver<T> observer, int id, Object data) {
                observer.onSelectionUpdated(SelectionEntityList.this);
            }
        });
    }

    private void setEntitiesInternal(List<T> entities) {
        List<SelectionModel<T>> selectionEntities = new ArrayList<>();
        Set<SelectionModel<T>> set = new HashSet<>();
        // Existing models are reused, and new ones are created and wired to this listener. An
        // update from [a, b] to [b, c] reuses b's model, keeps a's model cached, and adds one for
        // c.
        for (T entity : entities) {
            SelectionModel<T> selectionModel = _selectionModelCache.get(entity);
            if (selectionModel == null) {
                selectionModel = new SelectionModelImpl<>(entity, _choiceMode);
                selectionModel.addSelectionChangedListener(this);
                _selectionModelCache.put(entity, selectionModel);
            }
            set.add(selectionModel);
            selectionEntities.add(selectionModel);
        }
        _selectionModels = set;
        // The base setEntities forces a rebuild, so observers are notified on every source update.
        super.setEntities(selectionEntities);
    }

    private void setSelectedModel(SelectionModel<T> selectedModel) {
        _selectedModel = selectedModel;
        // Off only while single mode deselects the previous model.
        if (_notificationEnabled) {
            _selectionObservable.notifyObservers(0);
        }
    }
}
