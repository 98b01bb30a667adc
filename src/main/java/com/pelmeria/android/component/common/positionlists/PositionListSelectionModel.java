/*
 * Tracks which positions of one PositionList are selected and tells observers when that changes.
 * Each position gets a single-choice SelectionModel, created on first request and cached by
 * position id, so cell models and this class share the same selection object. Each mutator writes
 * those per-position models, then updateSelection rebuilds three derived lists (selected, selected
 * deletable, selected exportable) from the list's current positions, and observers are notified.
 * It also observes the position list, so list updates trigger the same recompute-and-notify step.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.TextPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionListSelectionModel
        implements ListObserver {

    private PositionList _positionList;

    /**
     * Derived by updateSelection. The getters return these same list objects, which are cleared
     * and refilled on each recompute.
     */
    private List<Position> _selectedPositions = new ArrayList<Position>();
    private List<Position> _selectedDeletablePositions = new ArrayList<Position>();
    private List<Position> _selectedExportablePositions = new ArrayList<Position>();

    /**
     * Keyed by position id, so a lookup for the same id returns the same selection object across
     * list updates.
     */
    private Map<Ident, SelectionModel<Position>> _selectionModels =
            new HashMap<Ident, SelectionModel<Position>>();

    private Observable<Observer> _observable =
            new Observable<Observer>(
                    new Observable.Notifier<Observer>() {
                        @Override
                        public void notifyObserver(Observer observer, int conditionId, Object condition) {
                            observer.onSelectionChanged(PositionListSelectionModel.this);
                        }
                    });

    public interface Observer {

        public void onSelectionChanged(PositionListSelectionModel selectionModel);
    }

    // implementation of ListObserver

    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {

        // nothing to do here
    }

    /**
     * Re-derives the selection from the list's new contents, unselecting positions that are no
     * longer selectable, and notifies observers such as the edit toolbar.
     */
    @Override
    public void onListUpdated(PositionList positionList) {

        updateSelection();
        notifyObservers();
    }

    // public

    public void addObserver(Observer observer) {

        _observable.addObserver(observer);
    }

    public PositionList getPositionList() {

        return _positionList;
    }

    public List<Position> getSelectedDeletablePositions() {

        return _selectedDeletablePositions;
    }

    public List<Position> getSelectedExportablePositions() {

        return _selectedExportablePositions;
    }

    public List<Position> getSelectedPositions() {

        return _selectedPositions;
    }

    /**
     * Creates and caches the model on first request; later calls for the same id return that
     * instance.
     */
    public SelectionModel<Position> getSelectionModel(Position position) {

        Ident positionId = position.getId();
        SelectionModel<Position> selectionModel = _selectionModels.get(positionId);

        if (selectionModel == null) {

            selectionModel = new SelectionModelImpl<Position>(position, ChoiceMode.SINGLE);
            _selectionModels.put(positionId, selectionModel);
        }

        return selectionModel;
    }

    /**
     * Only a locked, non-deletable position is excluded; deletable or unlocked positions can be
     * selected.
     */
    public boolean isSelectable(Position p) {
        boolean isSelectable = p.isDeletable() || !p.isLocked();

        return isSelectable;
    }

    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    /**
     * True selects only selectable positions and deselects the rest; false clears every position.
     * Without a position list nothing happens, not even a notification.
     */
    public void setAllSelected(boolean selected) {
        if (_positionList != null) {
            Collection<Position> positions = _positionList.getPositions();

            for (Position position : positions) {
                SelectionModel<Position> selectionModel = getSelectionModel(position);
                selectionModel.setSelected(selected && isSelectable(position));
            }

            updateSelection();
            notifyObservers();
        }
    }

    /**
     * Moves this observer from the previous list to the new one.
     */
    public void setPositionList(PositionList positionList) {

        if (_positionList != null) {

            _positionList.removeObserver(this);
        }

        _positionList = positionList;
        _positionList.addObserver(this, true);
    }

    public void setSelection(int position, boolean selected) {
        if (_positionList != null) {
            // An out-of-range index changes nothing, but the selection is still recomputed and
            // observers are notified.
            if ((position >= 0) && (position < _positionList.count())) {
                Position p = _positionList.getPositions().get(position);
                SelectionModel<Position> selectionModel = getSelectionModel(p);

                selectionModel.setSelected(selected && isSelectable(p));
            }

            updateSelection();
            notifyObservers();
        }
    }

    public void setSelection(Ident positionId, boolean selected) {
        if (_positionList != null) {
            Position p = _positionList.getPosition(positionId);

            // An unknown id changes nothing apart from the recompute and notification below.
            if (p != null) {
                SelectionModel<Position> selectionModel = getSelectionModel(p);

                selectionModel.setSelected(selected && isSelectable(p));
            }

            updateSelection();
            notifyObservers();
        }
    }

    public void toggleSelection(Ident positionId) {

        if (_positionList != null) {

            Position position = _positionList.getPosition(positionId);
            if (position != null) {
                SelectionModel<Position> selectionModel = getSelectionModel(position);
                // A selected position becomes unselected; an unselected one becomes selected only
                // if it is selectable.
                selectionModel.setSelected(!selectionModel.isSelected() && isSelectable(position));
            }
            updateSelection();
            notifyObservers();
        }
    }

    // private

    private void notifyObservers() {
        _observable.notifyObservers(0); // condition not used
    }

    private void updateSelection() {
        _selectedPositions.clear();
        _selectedDeletablePositions.clear();
        _selectedExportablePositions.clear();

        if (_positionList != null) {
            Collection<Position> positions = _positionList.getPositions();
            for (Position position : positions) {
                SelectionModel<Position> selectionModel = getSelectionModel(position);

                if (selectionModel.isSelected()) {
                    // A selected position that has since become locked and non-deletable is
                    // unselected here rather than reported.
                    if (!isSelectable(position)) {
                        selectionModel.setSelected(false);
                    } else {
                        _selectedPositions.add(position);
                        // Example: a locked but deletable position lands in the selected and
                        // deletable lists but not in exportable. An unlocked text position lands
                        // in selected, and in deletable if deletable, but never in exportable.
                        if (position.isDeletable()) {
                            _selectedDeletablePositions.add(position);
                        }
                        if (!position.isLocked() && !(position instanceof TextPosition)) {
                            _selectedExportablePositions.add(position);
                        }
                    }
                }
            }
        }
    }
}
