/*
 * Adapts an EntityList of positions to the list view by turning each position into a
 * PositionCellModel. Each model is bound to that position's selection object from the shared
 * PositionListSelectionModel. The adapter observes the entity list and rebuilds every model on
 * each update, and in edit mode it disables rows whose position cannot be selected.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.catalog.tableviewcells.ModelAdapter;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;

public class PositionListPositionAdapter extends ModelAdapter implements PositionAdapter, EntityListObserver<Position> {

    protected PositionListSelectionModel _selectionModel;

    protected EntityList<Position> _positionEntityList;


    public PositionListPositionAdapter(Context context, EntityList<Position> positionEntityList,
                                       PositionListSelectionModel selectionModel,
                                       CellFactory cellFactory) {

        super(context);

        setCellFactory(cellFactory);

        _selectionModel = selectionModel;

        _positionEntityList = positionEntityList;
        _positionEntityList.addObserver(this, true);
    }

    public void setFilter(@Nullable Filter<Position> filter) {

        _positionEntityList.setFilter(filter);
    }

    // implementation of PositionAdapter

    @Override
    public Position getPosition(int position) {

        Object item = getItem(position);

        // Returns null for rows whose item is not a PositionCellModel.
        return item instanceof PositionCellModel ? ((PositionCellModel) item).getPosition() : null;
    }

    @Override
    public boolean isEnabled(int position) {

        boolean isEnabled;

        // mode 1 is the edit mode
        boolean isEditMode = getCellFactory().getMode() == 1;

        if (isEditMode) {
            Position p = getPosition(position);

            // This is the same rule as PositionListSelectionModel.isSelectable: in edit mode a row
            // is enabled only if its position is deletable or unlocked. A locked, non-deletable
            // position, or a row with no position, is disabled.
            isEnabled = p != null && (p.isDeletable() || !p.isLocked());
        } else {
            isEnabled = true;
        }

        return isEnabled;
    }

    // implementation of EntityListObserver

    @Override
    public void onEntityListUpdated(EntityList<Position> positionEntityList) {
        List<Position> positions;

        positions = positionEntityList.getEntities();

        int count = positions.size();

        List<PositionCellModel> models = new ArrayList<PositionCellModel>();

        for (int index = 0; index < count; ++index) {
            Position position = positions.get(index);
            // Selection objects come from the shared model, keyed by position id, so selection
            // state carries over into the rebuilt models.
            SelectionModel<Position> selectionModel = _selectionModel.getSelectionModel(position);
            PositionCellModel positionCellModel = new PositionCellModel(position, selectionModel);
            models.add(positionCellModel);
        }

        setModels(models.toArray(new Object[models.size()]));
    }
}
