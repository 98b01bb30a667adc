/*
 * Row for a position that failed validation. It shows an article icon frame, an error text driven
 * by the position, and an optional selection checkbox. The checkbox is shown or hidden once at
 * construction from the cell configuration's mode. Each bind passes the position to the error
 * controller and the row's selection model to the checkbox controller.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.PositionErrorController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class InvalidPositionCell implements Cell {

    private CheckBoxController _checkBoxController;
    private View _view;
    private PositionErrorController _positionErrorController;

    /**
     * Suppresses lint's warning about inflating with a null parent for the inflate call in this
     * constructor.
     */
    @SuppressLint("InflateParams")
    public InvalidPositionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_invalid_position, null);

        ViewGroup iconFrame = (ViewGroup)view.findViewById(R.id.icon_frame);
        // The icon controller comes from the component factory, so its concrete class depends on
        // what is registered for ArticleIconController; it is kept only as a local.
        ArticleIconController articleIconController = Factory.instance.create(ArticleIconController.class, context);
        articleIconController.init(iconFrame);

        TextView text1 = (TextView)view.findViewById(R.id.text1);

        _positionErrorController = new PositionErrorController(context, text1);

        ViewGroup checkboxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);
        _checkBoxController = new CheckBoxController(context, checkboxFrame);

        // checkbox only shown in mode 1
        _checkBoxController.setCheckBoxVisible(cellConfiguration.getMode() == 1);

        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // There is no identity check: every bind re-sets the position and swaps the selection
        // model, and the checkbox controller detaches from the previous one.
        PositionCellModel positionCellModel = (PositionCellModel)model;
        Position position = positionCellModel.getPosition();

        _positionErrorController.setPosition(position);

        _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
    }

    private void setView(View value) {
        _view = value;
    }
}
