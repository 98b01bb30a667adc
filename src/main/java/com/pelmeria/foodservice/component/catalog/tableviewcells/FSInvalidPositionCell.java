/*
 * Row for an invalid position. It shows the position's error text through an error controller, an
 * optional selection checkbox, and a line with either the delivered or the ordered quantity. The
 * constructor inflates and wires the views once, and setCellModel binds a PositionCellModel
 * together with its selection model and fields.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.PositionErrorController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.resources.FSPositionFields;

public class FSInvalidPositionCell implements Cell {
	private View _view;
	private PositionErrorController _positionErrorController;
	private CheckBoxController _checkBoxController;
	private PositionCellModel _model;
	private TextView _deliveryDetails;
	
	@SuppressLint("InflateParams")
	public FSInvalidPositionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
		_view = LayoutInflater.from(context).inflate(R.layout.list_item_invalid_position, null);
		
		TextView positionText = (TextView) _view.findViewById(R.id.text1);
		_deliveryDetails = (TextView) _view.findViewById(R.id.delivery_detail);
		ViewGroup checkBoxContainer = (ViewGroup) _view.findViewById(R.id.checkbox_frame);
		_positionErrorController = new PositionErrorController(context, positionText);
		
		// The checkbox frame is optional in the layout. Without it no checkbox controller exists,
		// and setCellModel skips the selection model.
		if (checkBoxContainer != null) {
			_checkBoxController = new CheckBoxController(context, checkBoxContainer);
			// The checkbox is only shown when the cell configuration's mode is 1.
			_checkBoxController.setCheckBoxVisible(cellConfiguration.getMode() == 1);
		}
	}
	
	@Override
	public View getView() {
		return _view;
	}
	
	@Override
	public void setCellModel(Object cellModel) {
		// The model must be a non-null PositionCellModel whose position fields are
		// FSPositionFields; otherwise the casts or calls below fail.
		_model = (PositionCellModel) cellModel;
		Position position = _model.getPosition();
		_positionErrorController.setPosition(position);
		if (_checkBoxController != null) {
			_checkBoxController.setSelectionModel(_model.getSelectionModel());
		}
		
		FSPositionFields fields = (FSPositionFields) position.getFields();
		
		String deliveryDetailText;
		// The delivered quantity takes precedence whenever it is set. A delivered text of 5 gives
		// the delivered label followed by ": 5", and only a null delivered text shows the ordered
		// label with the quantity text.
		if (fields.getDeliveredQuantityText() != null) {
			deliveryDetailText = _deliveryDetails.getContext().getString(R.string.delivered) + ": " + fields.getDeliveredQuantityText();
		} else {
			deliveryDetailText = _deliveryDetails.getContext().getString(R.string.ordered) + ": " + fields.getQuantityText();
		}
		
		_deliveryDetails.setText(deliveryDetailText);
	}
}
