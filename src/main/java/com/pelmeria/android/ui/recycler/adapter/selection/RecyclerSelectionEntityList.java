/*
 * Mirrors a list of ItemModels as an EntityList of SelectionItemModel wrappers and tracks one
 * current selection. Wrappers are cached per ItemModel, so a model that reappears after an update
 * gets back the same wrapper object. The list either follows a source EntityList through an
 * observer or is filled once from a plain list. Each wrapper reports selection changes to
 * onSelectionChanged, which in SINGLE mode deselects the previous choice and then tells selection
 * observers about this list.
 */
package com.pelmeria.android.ui.recycler.adapter.selection;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.lists.InitialSelectionHandler;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerSelectionEntityList
        extends EntityList<SelectionItemModel>
        implements SelectionChangedListener<ItemModel> {

    private EntityList<ItemModel> _entityList;
    private ChoiceMode _choiceMode;
    private Observable<RecyclerSelectionEntityListObserver> _selectionObservable;
    /**
     * Turned off while the previous wrapper is deselected, so a setSelectedModel(null) reached
     * through that call is not announced; only the switch to the new wrapper is.
     */
    private boolean _notificationEnabled = true;

    /**
     * Holds only the wrappers in the current list, while the cache also keeps wrappers of models
     * that have since left it.
     */
    private Set<SelectionItemModel> _selectionModels;
    /**
     * Keyed by ItemModel equals and hashCode, and never pruned.
     */
    private Map<ItemModel, SelectionItemModel> _selectionModelCache;
    private SelectionItemModel _selectedModel;
    private InitialSelectionHandler _initialSelectionHandler;

    private final EntityListObserver<ItemModel> _observer =
            new EntityListObserver<ItemModel>() {
                @Override
                public void onEntityListUpdated(EntityList<ItemModel> entityList) {
                    // Each source update rebuilds the wrapper list, reusing cached wrappers.
                    setEntitiesInternal(entityList.getEntities());
                }
            };

    public RecyclerSelectionEntityList(
            EntityList<? extends ItemModel> entityList,
            ChoiceMode choiceMode) {
        _entityList = (EntityList<ItemModel>) entityList;
        _choiceMode = choiceMode;
        init();
        // init must come first, since setEntitiesInternal needs the cache and set it creates.
        _entityList.addObserver(_observer, true);
    }

    /**
     * This form has no source list, so getEntityList returns null and updates happen only here.
     */
    public RecyclerSelectionEntityList(List<? extends ItemModel> entities, ChoiceMode choiceMode) {
        _choiceMode = choiceMode;
        init();
        setEntitiesInternal(entities);
    }

    @Override
    public void onSelectionChanged(SelectionModel<ItemModel> object, boolean broadcast) {
        // The current wrapper was deselected, so the current selection is cleared.
        if (object == _selectedModel) {
            if (!object.isSelected()) {
                setSelectedModel(null);
            }
        } else if (_selectedModel == null) {
            if (object.isSelected()) {
                setSelectedModel((SelectionItemModel) object);
            }
        } else {
            if (object.isSelected()) {
                SelectionModel<ItemModel> selectedModelToDeselect = _selectedModel;
                if (selectedModelToDeselect != null) {
                    // In SINGLE mode the old wrapper is cleared; otherwise it stays selected and
                    // only the current pointer moves.
                    if (_choiceMode == ChoiceMode.SINGLE) {
                        _notificationEnabled = false;
                        selectedModelToDeselect.setSelected(false);
                        _notificationEnabled = true;
                    }
                }

                setSelectedModel((SelectionItemModel) object);
            }
        }
    }

    public void addSelectionObserver(
            RecyclerSelectionEntityListObserver observer,
            boolean notifyCurrentValue) {
        _selectionObservable.addObserver(observer);

        // Only the new observer is called right away, with this list.
        if (notifyCurrentValue) {
            observer.onSelectionUpdated(this);
        }
    }

    public EntityList<? extends ItemModel> getEntityList() {
        return _entityList;
    }

    @Nullable
    public SelectionModel<? extends ItemModel> getSelectedModel() {
        // A selected wrapper whose model has left the list is reported as null.
        if (_selectedModel != null && _selectionModels.contains(_selectedModel)) {
            return _selectedModel;
        } else {
            return null;
        }
    }

    public List<SelectionItemModel> getSelectedModels() {
        List<SelectionItemModel> selectedModels = new ArrayList<>();
        // Iterates a HashSet, so the order is unspecified rather than list order.
        for (SelectionItemModel selectionItemModel : _selectionModels) {
            if (selectionItemModel.isSelected()) {
                selectedModels.add(selectionItemModel);
            }
        }
        return selectedModels;
    }

    public SelectionModel<? extends ItemModel> getSelectionModel(ItemModel itemModel) {
        // Returns null for a model never listed, and may return the wrapper of a model that is no
        // longer listed.
        return _selectionModelCache.get(itemModel);
    }

    public void removeSelectionObserver(RecyclerSelectionEntityListObserver observer) {
        _selectionObservable.removeObserver(observer);
    }

    public void setInitialSelectionStrategy(InitialSelectionStrategy<ItemModel> strategy) {
        // Each call attaches a new handler as an observer of this list, and an earlier handler is
        // not removed here.
        _initialSelectionHandler = new InitialSelectionHandler(strategy);
        addObserver(_initialSelectionHandler, true);
    }

    private void init() {
        _selectionModels = new HashSet<>();
        _selectionModelCache = new HashMap<>();
        _selectionObservable = new Observable<>(
                new Observable.Notifier<RecyclerSelectionEntityListObserver>() {
                    @Override
                    public void notifyObserver(
                            RecyclerSelectionEntityListObserver observer,
                            int code,
                            Object data) {
                        // The code and data arguments are ignored; each observer receives this
                        // list.
                        observer.onSelectionUpdated(RecyclerSelectionEntityList.this);
                    }
                });
    }

    private void setEntitiesInternal(List<? extends ItemModel> models) {
        List<SelectionItemModel> selectionModels = new ArrayList<>();
        Set<SelectionItemModel> selectionModelSet = new HashSet<>();

        for (ItemModel itemModel : models) {
            SelectionItemModel selectionItemModel = _selectionModelCache.get(itemModel);
            // A new wrapper registers this list as its listener once, when it is created and
            // cached.
            if (selectionItemModel == null) {
                selectionItemModel = new SelectionItemModel(itemModel, _choiceMode);
                selectionItemModel.addSelectionChangedListener(this);
                _selectionModelCache.put(itemModel, selectionItemModel);
            }

            // A model listed twice yields one wrapper that appears twice in the list but once in
            // the set.
            selectionModelSet.add(selectionItemModel);
            selectionModels.add(selectionItemModel);
        }

        // The set is replaced before setEntities, so anything setEntities triggers already sees
        // the new wrappers in getSelectedModel.
        _selectionModels = selectionModelSet;
        setEntities(selectionModels);
    }

    private void setSelectedModel(SelectionItemModel selectedModel) {
        _selectedModel = selectedModel;
        if (_notificationEnabled) {
            // The code 0 passed here is ignored by the notifier.
            _selectionObservable.notifyObservers(0);
        }
    }
}
