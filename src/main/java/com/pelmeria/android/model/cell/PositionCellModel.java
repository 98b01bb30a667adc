/*
 * Pairs one Position with the SelectionModel of Positions it is shown in, so a cell can read both;
 * the two references are set at construction and only read afterwards.
 */
package com.pelmeria.android.model.cell;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;

public class PositionCellModel
{
    private Position _position;
    private SelectionModel<Position> _selectionModel;

    public PositionCellModel(Position position, SelectionModel<Position> selectionModel)
    {
        _position = position;
        _selectionModel = selectionModel;
    }

    public Position getPosition()
    {
        return _position;
    }

    public SelectionModel<Position> getSelectionModel()
    {
        return _selectionModel;
    }
}
